/*
 * Answers whether link, relationship and refine types are allowed between element or actor types.
 * It reads one configuration property per type through getKeyEnabled. Each property is a
 * comma-separated list of "0"/"1" flags read as a square matrix: one row per source type, one
 * column per target type, in getIndex order. The flag for a source and target sits at
 * src.getIndex() * typeCount + dst.getIndex(). For example, with four types, source 1 and target 2
 * read entry 6. A null source or missing flags means allowed. The filter methods narrow lists of
 * Property choices by mapping each key back to its enum.
 */
package edu.upc.gessi.hime.gen;

import java.util.ArrayList;
import java.util.List;

public class CtrlPermissions {
	
	/**
	 * Allows the link type from src when any flag in src's row is "1", meaning at least one target
	 * type accepts it. The loop stops at the first match.
	 */
	public static boolean isEnabledLinkType(HiMEConstants.IntentionalType src, HiMEConstants.LinkType type){
		boolean link = false;	 
		List<String> props = CtrlConfiguration.getInstance().getListProperty(type.getKeyEnabled());
		if (src != null && props != null) {
			int max = HiMEConstants.IntentionalType.values().length;
			int start = src.getIndex() * max;
			int i = start;
			while (!link && i < start + max) {
				// Only an exact "1" counts. The split does not trim, so " 1" is read as not
				// allowed.
				link |= "1".equals(props.get(i));
				i++;
			}
		} else link = true;
		return link;
	}
	
	/**
	 * Checks a single cell of the matrix. When src is set, dst must not be null.
	 */
	public static boolean isEnabledLinkType (HiMEConstants.LinkType type, HiMEConstants.IntentionalType src, HiMEConstants.IntentionalType dst) {
		boolean link = false;	 
		List<String> props = CtrlConfiguration.getInstance().getListProperty(type.getKeyEnabled());
		if (src != null && props != null) {
			int max = HiMEConstants.IntentionalType.values().length;
			link = "1".equals(props.get(src.getIndex() * max + dst.getIndex()));
		} else link = true;
		return link;
	}
	
	/**
	 * Keeps the link types that the previous method allows from type. If list or type is null, the
	 * list is returned unchanged.
	 */
	public static List<Property> getEnabledLinkTypes(List<Property> list, HiMEConstants.IntentionalType type){		
		if (list != null && type != null) {
			List<Property> items = new ArrayList<Property>();
			for (Property item: list) if (isEnabledLinkType(type, HiMEConstants.LinkType.getLinkType(item.getKey()))) items.add(item);
			list = items;
		}
		return list;
	}	
	
	/**
	 * Keeps the candidate target types that src may reach through link type. If type, list or src
	 * is null, the list comes back unchanged.
	 */
	public static List<Property> getEnabledIntentionalTypes(List<Property> list, HiMEConstants.IntentionalType src, HiMEConstants.LinkType type) {		
		if (type != null) {
			List<String> props = CtrlConfiguration.getInstance().getListProperty(type.getKeyEnabled());
			List<Property> items = new ArrayList<Property>();
			if (list != null && src != null && props != null) {
				for (Property item: list) if (isEnabledSRElement(src, HiMEConstants.IntentionalType.getIntentionalType(item.getKey()), props)) items.add(item);
				list = items;
			}
		}
		return list;
	}
		
	/**
	 * Takes the flags already read, so the filter loops read the configuration once rather than
	 * per item.
	 */
	private static boolean isEnabledSRElement(HiMEConstants.IntentionalType src, HiMEConstants.IntentionalType dst, List<String> props) {
		boolean link = false;	 		
		if (src != null && dst != null && props != null) {
			int max = HiMEConstants.IntentionalType.values().length;
			link = "1".equals(props.get(src.getIndex() * max + dst.getIndex()));
		} else link = true;
		return link;
	}
	
	/**
	 * The actor counterpart of the row check above: the relationship is allowed from src if any
	 * target actor type has a "1".
	 */
	public static boolean isEnabledActorRelationType(HiMEConstants.ActorType src, HiMEConstants.RelationshipType type){
		boolean link = false;	 
		List<String> props = CtrlConfiguration.getInstance().getListProperty(type.getKeyEnabled());		
		if (src != null && props != null) {
			int max = HiMEConstants.ActorType.values().length;
			int start = src.getIndex() * max;
			int i = start;
			while (!link && i < start + max) {
				link |= "1".equals(props.get(i));
				i++;
			}
		} else link = true;
		return link;
	}
		
	/**
	 * The single-cell actor check. When src is set, dst must not be null.
	 */
	public static boolean isEnabledActorRelationType (HiMEConstants.RelationshipType type, HiMEConstants.ActorType src, HiMEConstants.ActorType dst) {
		boolean link = false;	 
		List<String> props = CtrlConfiguration.getInstance().getListProperty(type.getKeyEnabled());
		if (src != null && props != null) {
			int max = HiMEConstants.ActorType.values().length;
			link = "1".equals(props.get(src.getIndex() * max + dst.getIndex()));
		} else link = true;
		return link;
	}
	
	/**
	 * Keeps the candidate actor types that src may relate to through type. Null inputs leave the
	 * list unchanged.
	 */
	public static List<Property> getEnabledActorRelationTypes(List<Property> list, HiMEConstants.ActorType src, HiMEConstants.RelationshipType type) {		
		if (type != null) {
			List<String> props = CtrlConfiguration.getInstance().getListProperty(type.getKeyEnabled());
			List<Property> easyChoiceList = new ArrayList<Property>();
			if (list != null && src != null && props != null) {
				for (Property item: list) if (isEnabledActorRelation(src, HiMEConstants.ActorType.getActorType(item.getKey()), props)) easyChoiceList.add(item);
				list = easyChoiceList;
			}
		}
		return list;
	}
		
	public static boolean isEnabledActorRelation(HiMEConstants.ActorType src, HiMEConstants.ActorType dst, List<String> props) {
		boolean link = false;	 		
		if (src != null && dst != null && props != null) {
			int max = HiMEConstants.ActorType.values().length;
			link = "1".equals(props.get(src.getIndex() * max + dst.getIndex()));
		} else link = true;
		return link;
	}
	
	/**
	 * Uses the REFINE is-a matrix in place of a link-type matrix to keep the refinable target
	 * types.
	 */
	public static List<Property> getEnabledRefineIntentionalTypes(List<Property> list, HiMEConstants.IntentionalType src) {		
		List<String> props = CtrlConfiguration.getInstance().getListProperty(HiMEConstants.IsALinkType.REFINE.getKeyEnabled());
		List<Property> items = new ArrayList<Property>();
		if (list != null && src != null && props != null) {
			for (Property item: list) if (isEnabledSRElement(src, HiMEConstants.IntentionalType.getIntentionalType(item.getKey()), props)) items.add(item);
			list = items;
		}
		return list;
	}
	
	/**
	 * Checks a single cell of the REFINE matrix. When src is set, dst must not be null.
	 */
	public static boolean isEnabledRefineIntentionalType(HiMEConstants.IntentionalType src, HiMEConstants.IntentionalType dst) {
		boolean link = false;	 
		List<String> props = CtrlConfiguration.getInstance().getListProperty(HiMEConstants.IsALinkType.REFINE.getKeyEnabled());
		if (src != null && props != null) {
			int max = HiMEConstants.IntentionalType.values().length;
			link = "1".equals(props.get(src.getIndex() * max + dst.getIndex()));
		} else link = true;
		return link;
	}

}
