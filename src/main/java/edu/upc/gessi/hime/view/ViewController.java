package edu.upc.gessi.hime.view;

public abstract class ViewController <PASSIVE_VIEW, MODEL_CONTROLLER> {
	
	/**
	 * Passive view
	 */	
	private PASSIVE_VIEW passiveView;
	
	/**
	 * Controller of the loaded model
	 */
	private MODEL_CONTROLLER modelController;

	/**
	 * Method that returns the value of the passive view.
	 * @return the value of the passive view.
	 */
	public PASSIVE_VIEW getPassiveView() {
		return passiveView;
	}

	/**
	 * Method that sets the value of the passive view.
	 * @param passiveView that is going to be assigned.
	 */
	public void setPassiveView(PASSIVE_VIEW passiveView) {
		this.passiveView = passiveView;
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
	
	/**
	 * Method that returns an empty String if the String parameter is null.
	 * @param string
	 * @return string with contain or empty.
	 */
	public String formValue(String string) {
		if (string != null)
			return string;
		else
			return "";
	}
}
