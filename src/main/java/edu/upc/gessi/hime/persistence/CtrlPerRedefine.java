/*
 * Writes and reads "redefine" is-a links between intentional elements in iStarML content, through
 * a lazily created singleton. save adds an iElementLink that points at the parent element and
 * marks it with the is-a type and the value "redefine". load does the reverse. It checks the
 * element's type, gathers its attributes, resolves the parent from the link's iref and asks the
 * model controller to create the link with its child element. Then it loads the child's own
 * means-end and decomposition links and queues its contribution links.
 */
package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.Redefine;
import edu.upc.gessi.hime.gen.HiMEConstants;
import edu.upc.gessi.hime.gen.Utils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CtrlPerRedefine extends PersistenceController {

    private static CtrlPerRedefine cpr;

    /**
     * The first call creates the shared instance and later calls reuse it, so all callers share
     * one controller.
     */
    public static CtrlPerRedefine getInstance() {
        if (cpr==null) cpr = new CtrlPerRedefine();
        return cpr;
    }

    public ccistarmlContent save(ccistarmlContent srmlContent, Redefine re){

        ccistarmlContent reContent;
        // The parent's iStarML element is looked up by its model id, so the parent has to be saved
        // before this link.
        reContent = srmlContent.add_ielementLink(getIStarMLElement(re.getParent().getId()), getCtrlConfiguration().getProperty(IStarMLConstants.ACTOR_LINK_TYPE_IS_A));
        setAttribute(reContent, IStarMLConstants.I_ELEMENT_LINK_VALUE, "redefine", true, false);
        // The creation date is formatted with the shared date format, which getDateValue must be
        // able to parse back on load.
        setAttribute(reContent, IStarMLConstants.I_ELEMENT_LINK_CREATION_DATE, getDateFormat().format(re.getDate()), IStarMLConstants.I_ELEMENT_LINK_CREATION_DATE_MANDATORY, true, false);

        return reContent;
        
    }

    @SuppressWarnings("unchecked")
    public Redefine load(ccistarmlContent reContent, ccistarmlContent elemContent, Element parent){

       Redefine re = null;
       try{

            //retrieve element information
            String idSource = getTextValue(reContent, IStarMLConstants.I_ELEMENT_LINK_IREF);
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
            // The configured names of the standard iElement attributes are passed along, so the
            // remaining ones end up in the external properties list.
            LinkedList externalProperties = getExternalProperties(elemContent, getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_NAME),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_ID),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_IREF),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_AREF),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_TYPE),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_DESCRIPTION),
                getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_CREATION_DATE));
            Element parentElem = getElement(idSource);
            readFileElement(elemContent);

            //create the element
            re = (Redefine) getModelController().createIsALink(parent.getId(), parentElem.getId(), name, HiMEConstants.IntentionalType.getIntentionalType(type), description, externalProperties, HiMEConstants.IsALinkType.REDEFINE);
            re.setDate(date);
            // The child gets the same creation date as the link, both taken from the element's
            // creationDate.
            re.getChild().setDate(date);

            //load iElementLinks
            List linkList = elemContent.get_content_by_tagName(getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_TAG));
            if ((linkList!=null) && (!linkList.isEmpty())){
                // Nested links are walked from the last to the first.
                for (int i=linkList.size()-1; i>=0; i--){
                    ccistarmlContent linkContent = (ccistarmlContent) linkList.get(i);
                    // Means-end and decomposition links attach to the child at once. Contribution
                    // links are passed to Utils.addDelayedExecutionMethod instead of being called
                    // here. Is-a values are skipped, and any other link is logged as an error.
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
            // Any failure is printed and logged. The method still returns re, so if the failure
            // came after createIsALink, the caller gets a partly loaded link.
            System.out.println(getClass().getName()+".load: "+e.getCause());
            log.addError("ErrorLog.msgErrorElement", reContent);
        }

        return re;
    }    

}
