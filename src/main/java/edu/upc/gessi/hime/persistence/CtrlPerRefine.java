/*
 * Writes and reads "refine" is-a links between intentional elements in iStarML content, through a
 * lazily created singleton. save records the link on the parent's iStarML element with the is-a
 * type and the value "refine". load validates the child's type, collects its attributes and
 * resolves the refined element from the link's iref. It then checks with CtrlPermissions that the
 * parent's type may be refined into the child's type, creates the link and child through the model
 * controller, and loads the child's nested links.
 */
package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.Refine;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.CtrlPermissions;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Utils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CtrlPerRefine extends PersistenceController {

    private static CtrlPerRefine cpr;

    /**
     * The instance is created on the first call and returned to all later callers.
     */
    public static CtrlPerRefine getInstance() {
        if (cpr==null) cpr = new CtrlPerRefine();
        return cpr;
    }

    public ccistarmlContent save(ccistarmlContent srmlContent, Refine re){

        ccistarmlContent reContent;
        // getIStarMLElement must find the parent's content by its model id, so the parent element
        // is saved before this link.
        reContent = srmlContent.add_ielementLink(getIStarMLElement(re.getParent().getId()), getCtrlConfiguration().getProperty(IStarMLConstants.ACTOR_LINK_TYPE_IS_A));
        setAttribute(reContent, IStarMLConstants.I_ELEMENT_LINK_VALUE, "refine", true, false);
        setAttribute(reContent, IStarMLConstants.I_ELEMENT_LINK_CREATION_DATE, getDateFormat().format(re.getDate()), IStarMLConstants.I_ELEMENT_LINK_CREATION_DATE_MANDATORY, true, false);

        return reContent;
        
    }

    @SuppressWarnings("unchecked")
    public Refine load(ccistarmlContent reContent, ccistarmlContent elemContent, Element parent){

       Refine re = null;
       try{

            //retrieve element information
            String idSource = getTextValue(reContent, IStarMLConstants.I_ELEMENT_LINK_IREF);
            // The link content is passed to readFileElement before the element content, which is
            // handled after the parent lookup.
            readFileElement(reContent);
            String name = getTextValue(elemContent, IStarMLConstants.I_ELEMENT_NAME);
            String type = getTextValue(elemContent, IStarMLConstants.I_ELEMENT_TYPE);
            
            //check iElement type
            if (!CtrlPerIStarML.getInstance().getIElementTypes().contains(type)){
               log.addError("ErrorLog.msgErrorIElementType", elemContent);
               return re;
            }

            String description = getTextValue(elemContent, IStarMLConstants.I_ELEMENT_DESCRIPTION);
            Date date = getDateValue(elemContent, IStarMLConstants.I_ELEMENT_CREATION_DATE);
            // Besides the standard attribute names, any other attributes of the element are
            // returned as external properties.
            LinkedList externalProperties = getExternalProperties(elemContent, getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_NAME),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_ID),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_IREF),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_AREF),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_TYPE),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_DESCRIPTION),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_CREATION_DATE));
            // The iref read from the link identifies the element being refined.
            Element parentRE = getElement(idSource);
            readFileElement(elemContent);

            //create the element
            SRElement srelem = (SRElement) parentRE;
            // The permission check compares the parent's type with the child's type. It runs
            // before createIsALink, so a refused pair leaves the model unchanged.
            if (!CtrlPermissions.isEnabledRefineIntentionalType(srelem.getType(), HiMEConstants.IntentionalType.getIntentionalType(type))) {
            	// The message joins the link value with the configured name of the parent type and
            	// the raw child type. For example, link value "refine", parent type name "goal"
            	// and child type "task" give "refine(goal -> task)".
            	String errorValue = getTextValue(reContent, IStarMLConstants.I_ELEMENT_LINK_VALUE)+"("+getCtrlConfiguration().getProperty(srelem.getType().getKey())+" -> "+type+")";
                log.addError("ErrorLog.msgErrorNoPermitted", errorValue, getIStarMLElement(srelem.getId()), elemContent);
                return re;
            }
            
            // The returned link is cast to Refine and carries the new child element, which
            // receives the nested links below.
            re = (Refine) getModelController().createIsALink(parent.getId(), parentRE.getId(), name, HiMEConstants.IntentionalType.getIntentionalType(type), description, externalProperties, HiMEConstants.IsALinkType.REFINE);
            re.setDate(date);
            re.getChild().setDate(date);

            //load iElementLinks
            List linkList = elemContent.get_content_by_tagName(getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_TAG));
            if ((linkList!=null) && (!linkList.isEmpty())){
                // Nested links are walked from the last to the first.
                for (int i=linkList.size()-1; i>=0; i--){
                    ccistarmlContent linkContent = (ccistarmlContent) linkList.get(i);
                    // Means-end and decomposition links load onto the child at once, and
                    // contributions are queued through Utils.addDelayedExecutionMethod. A link
                    // whose value is not an is-a type is logged as an error.
                    if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_TYPE_MEANS_END).equals(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_TYPE)))
                        CtrlPerMeansEnd.getInstance().load(linkContent, re.getChild());
                    else if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_TYPE_DECOMPOSITION).equals(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_TYPE)))
                        CtrlPerDecomposition.getInstance().load(linkContent, re.getChild());
                    else if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_TYPE_CONTRIBUTION).equals(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_TYPE)))
                        Utils.addDelayedExecutionMethod(CtrlPerContribution.getInstance(), "load", linkContent, re.getChild());
                    else
                        if (!CtrlPerIStarML.getInstance().getIsATypes().contains(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_VALUE)))
                            log.addError("ErrorLog.msgErrorIElementLinkType", linkContent);
                }
            }
            
        }catch (Exception e){
            // Only the exception's cause is printed, which is null when none was set. The element
            // content is then logged as an error.
            System.out.println(getClass().getName()+".load: "+e.getCause());
            log.addError("ErrorLog.msgErrorElement", reContent);
        }

        // The result is null on a type error, a refused permission or a failure before the link
        // was created.
        return re;
    }

}
