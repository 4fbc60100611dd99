package edu.upc.gessi.hime.view;

/**
 * Base class for the views controllers
 */
public abstract class ViewsController <LEFT_VIEW, RIGHT_VIEW, MODEL_CONTROLLER> {
	
	/**
	 * Left view
	 */	
	private LEFT_VIEW leftView;
	
	/**
	 * Right view
	 */	
	private RIGHT_VIEW rightView;
	
	/**
	 * Controller of the loaded model
	 */
	private MODEL_CONTROLLER modelController;

	/**
	 * Method that returns the value of the left view.
	 * @return the value of the left view.
	 */
	public LEFT_VIEW getLeftView() {
		return leftView;
	}

	/**
	 * Method that sets the value of the left view.
	 * @param leftView that is going to be assigned.
	 */
	public void setLeftView(LEFT_VIEW leftView) {
		this.leftView = leftView;
	}
	
	/**
	 * Method that returns the value of the right view.
	 * @return the value of the right view.
	 */
	public RIGHT_VIEW getRightView() {
		return rightView;
	}

	/**
	 * Method that sets the value of the right view.
	 * @param rightView that is going to be assigned.
	 */
	public void setRightView(RIGHT_VIEW rightView) {
		this.rightView = rightView;
	}
	
	/**
	 * Method that returns the value of the model controller view.
	 * @return the value of the model controller view.
	 */
	public MODEL_CONTROLLER getModelController() {
		return modelController;
	}

	/**
	 * Method that sets the value of the model controller.
	 * @param modelController that is going to be assigned.
	 */
	public void setModelController(MODEL_CONTROLLER modelController) {
		this.modelController = modelController;
	}
}
