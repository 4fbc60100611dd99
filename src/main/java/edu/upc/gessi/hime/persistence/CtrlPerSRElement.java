/*
 * Saves and loads strategic-rationale elements as iStarML iElements, through a lazily created
 * singleton. save writes the element's name, configured type name, description, date and external
 * properties, then records it with addElement. load first scans the element's links. If any of
 * them is an extend, refine or redefine link, loading is handed to the matching is-a controller
 * through Utils.addDelayedExecutionMethod and nothing is created here. Otherwise loadSRElement
 * creates a root element, and a second pass loads its means-end and decomposition links at once
 * and queues its contribution links.
 */
package edu.upc.gessi.hime.persistence;

import ccistarml.ccistarmlContent;

import edu.upc.gessi.hime.domain.Element;
import edu.upc.gessi.hime.domain.SRElement;
import edu.upc.gessi.hime.gen.Utils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CtrlPerSRElement extends PersistenceController {

    private static CtrlPerSRElement cpsre;

    /**
     * The first call creates the shared instance, which is reused by every later call.
     */
    public static CtrlPerSRElement getInstance() {
        if (cpsre==null) cpsre = new CtrlPerSRElement();
        return cpsre;
    }

    
    public ccistarmlContent save(ccistarmlContent contentDia, SRElement elem){

        ccistarmlContent elemContent;
        // The element type is stored under its configured name, looked up with the type's key.
        elemContent = contentDia.add_ielement(elem.getName(), getCtrlConfiguration().getProperty(elem.getType().getKey()));
        setAttribute(elemContent, IStarMLConstants.I_ELEMENT_DESCRIPTION, elem.getDescription(), IStarMLConstants.I_ELEMENT_DESCRIPTION_MANDATORY, true, false);
        setAttribute(elemContent, IStarMLConstants.I_ELEMENT_CREATION_DATE, getDateFormat().format(elem.getDate()), IStarMLConstants.I_ELEMENT_CREATION_DATE_MANDATORY, true, false);
        addExternalProperties(elemContent, elem);

        // The saved element is recorded with its model id and content, so it can be looked up once
        // this method returns.
        addElement(elem.getId(), elem, elemContent);
        
        return elemContent;
        
    }


    @SuppressWarnings("unchecked")
    public SRElement load(ccistarmlContent elemContent, Element parent){

       SRElement elem = null;
       try{
            //load links
            List linkList = elemContent.get_content_by_tagName(getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_TAG));
            // The flag stays true once any is-a link is found, and from then on it decides that
            // the element is not created in this method.
            boolean createLateral=false;
            if ((linkList!=null) && (!linkList.isEmpty())){
                // The links are scanned from the last to the first. Every extend, refine or
                // redefine link found is queued, so an element with two such links gets two queued
                // loads.
                for (int i=linkList.size()-1; i>=0 ; i--){
                    ccistarmlContent linkContent = (ccistarmlContent) linkList.get(i);
                    if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_VALUE_EXTEND).equals(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_VALUE))){
                        // The queued call receives the link, the element content and the parent,
                        // matching the load signature of the is-a controllers.
                        Utils.addDelayedExecutionMethod(CtrlPerExtend.getInstance(), "load", linkContent, elemContent, parent);
                        createLateral = true;
                    }
                    else if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_VALUE_REFINE).equals(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_VALUE))){
                        Utils.addDelayedExecutionMethod(CtrlPerRefine.getInstance(), "load", linkContent, elemContent, parent);
                        createLateral = true;
                    }
                    else if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_VALUE_REDEFINE).equals(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_VALUE))){
                        Utils.addDelayedExecutionMethod(CtrlPerRedefine.getInstance(), "load", linkContent, elemContent, parent);
                        createLateral = true;
                    }
                    else 
                        if (!CtrlPerIStarML.getInstance().getIElementLinkTypes().contains(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_TYPE)))
                            log.addError("ErrorLog.msgErrorIElementLinkType", linkContent);
                }
            }

            // With an is-a link present, the element is built later by the queued is-a loader, and
            // this method returns null.
            if (!createLateral){
                //load the element
                elem = loadSRElement(elemContent, parent);
                
                //load iElementLinks
                if ((linkList!=null) && (!linkList.isEmpty())){
                    // The second pass also goes from the last link to the first.
                    for (int i=linkList.size()-1; !createLateral && i>=0; i--){
                        ccistarmlContent linkContent = (ccistarmlContent) linkList.get(i);
                        // Means-end and decomposition links are loaded at once onto the new
                        // element. Contributions are queued, and a link whose value is not an is-a
                        // type is logged.
                        if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_TYPE_MEANS_END).equals(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_TYPE)))
                            CtrlPerMeansEnd.getInstance().load(linkContent, elem);
                        else if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_TYPE_DECOMPOSITION).equals(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_TYPE)))
                            CtrlPerDecomposition.getInstance().load(linkContent, elem);
                        else if (getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_LINK_TYPE_CONTRIBUTION).equals(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_TYPE)))
                            Utils.addDelayedExecutionMethod(CtrlPerContribution.getInstance(), "load", linkContent, elem);
                        else
                            if (!CtrlPerIStarML.getInstance().getIsATypes().contains(getTextValue(linkContent, IStarMLConstants.I_ELEMENT_LINK_VALUE)))
                                log.addError("ErrorLog.msgErrorIElementLinkType", linkContent);
                    }
                }
                
           }
        }catch (Exception e){
            // Any exception is printed and logged, and the element created before the failure, if
            // any, is still returned.
            System.out.println(getClass().getName()+".load: "+e.getCause());
            log.addError("ErrorLog.msgErrorElement", elemContent);
        }

       return elem;
   }

    /**
     * Creates a root SRElement in the given parent from the element's attributes. It returns null,
     * after logging, when the type is not a known iElement type.
     */
    private SRElement loadSRElement(ccistarmlContent elemContent, Element parent){

        SRElement elem = null;
        String name = getTextValue(elemContent, IStarMLConstants.I_ELEMENT_NAME);
        String type = getTextValue(elemContent, IStarMLConstants.I_ELEMENT_TYPE);

        //check iElement type
        if (!CtrlPerIStarML.getInstance().getIElementTypes().contains(type)){
            log.addError("ErrorLog.msgErrorIElementType", elemContent);
            return elem;
        }

        String description = getTextValue(elemContent, IStarMLConstants.I_ELEMENT_DESCRIPTION);
        Date date = getDateValue(elemContent, IStarMLConstants.I_ELEMENT_CREATION_DATE);
        // Every attribute other than the listed standard ones is kept as an external property.
        LinkedList externalProperties = getExternalProperties(elemContent, getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_NAME),
            getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_ID),
            getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_IREF),
            getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_AREF),
            getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_TYPE),
            getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_DESCRIPTION),
            getCtrlConfiguration().getProperty(IStarMLConstants.I_ELEMENT_CREATION_DATE));
        readFileElement(elemContent);

        // The raw type string from the file is passed as it is. The is-a loaders convert it with
        // getIntentionalType instead.
        elem = getModelController().createRootSRElement(parent.getId(), name, type, description, externalProperties);
        System.out.println("---CREATE SRELEM: "+name);
        elem.setDate(date);
       	String id = getTextValue(elemContent, IStarMLConstants.I_ELEMENT_ID);
        // Both the model id and the id read from the file are recorded with the element and its
        // content.
        addElement(elem.getId(), elem, id, elemContent);

        return elem;
    }

}
