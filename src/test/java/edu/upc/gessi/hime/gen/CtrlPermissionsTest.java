/*
 * Checks the actor relationship rules of CtrlPermissions against the configuration. The tests
 * cover which relation types each actor type may start, how a pair of actor types is read from a
 * relation's matrix, and how a list of actor type properties is filtered. Results are printed to
 * strings, sorted where order is not part of the rule, or compared by identity when no filtering
 * should happen.
 */
package edu.upc.gessi.hime.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

import edu.upc.gessi.hime.domain.CtrlModel;
import edu.upc.gessi.hime.gen.HiMEConstants.ActorType;
import edu.upc.gessi.hime.gen.HiMEConstants.RelationshipType;

/**
 * The actor relationship rules of CtrlPermissions behind the actor pop-up, the relationship
 * dialog's type combo, the "use existing actor" list and the loader.
 */
public class CtrlPermissionsTest {

	@Test
	public void actorMenuOffersOnlyTheRelationsTheTypeCanStart() {
		// One line per actor type listing the keys of the relation types it may start; only agents
		// and positions get more than isA and isPartOf.
		StringBuilder menus = new StringBuilder();
		for (ActorType src : ActorType.values()) {
			menus.append(src.getKey()).append(":");
			for (RelationshipType type : RelationshipType.values()) {
				if (CtrlPermissions.isEnabledActorRelationType(src, type)) menus.append(" ").append(type.getKey());
			}
			menus.append("\n");
		}
		assertEquals("generic: isA isPartOf\nagent: isA isPartOf instanceOf occupies plays\n"
				+ "role: isA isPartOf\nposition: isA isPartOf covers\n", menus.toString());
		// With no source type every relation is allowed.
		assertTrue(CtrlPermissions.isEnabledActorRelationType(null, RelationshipType.PLAYS));
	}

	@Test
	public void pairIsReadWithTheSelectedActorAsRowAndAMissingEndAllows() {
		assertTrue(CtrlPermissions.isEnabledActorRelationType(RelationshipType.PLAYS, ActorType.AGENT, ActorType.ROLE));
		// The first actor type is the selected actor, read as the row: an agent may play a role,
		// but not the reverse.
		assertFalse(CtrlPermissions.isEnabledActorRelationType(RelationshipType.PLAYS, ActorType.ROLE, ActorType.AGENT));
		assertTrue(CtrlPermissions.isEnabledActorRelationType(RelationshipType.COVERS, ActorType.POSITION, ActorType.ROLE));
		assertFalse(CtrlPermissions.isEnabledActorRelationType(RelationshipType.COVERS, ActorType.ROLE, ActorType.POSITION));

		// The is-a matrix is read from the configuration under the relation type's enabled key.
		List<String> isA = CtrlConfiguration.getInstance().getListProperty(RelationshipType.IS_A.getKeyEnabled());
		assertTrue(CtrlPermissions.isEnabledActorRelation(ActorType.ROLE, ActorType.ROLE, isA));
		assertFalse(CtrlPermissions.isEnabledActorRelation(ActorType.ROLE, ActorType.AGENT, isA));
		// A null target allows the relation.
		assertTrue(CtrlPermissions.isEnabledActorRelation(ActorType.ROLE, null, isA));
	}

	@Test
	public void typeListIsFilteredByTheMatrixOrLeftWholeWithoutSourceOrKind() {
		List<Property> all = CtrlLanguage.getInstance().getList(CtrlModel.getInstance().getAllActorTypes());
		TreeSet<String> keys = new TreeSet<String>();
		// The TreeSet sorts the keys, so the result does not depend on the list's order; an agent
		// can occupy only a position.
		for (Property p : CtrlPermissions.getEnabledActorRelationTypes(all, ActorType.AGENT, RelationshipType.OCCUPIES)) keys.add(p.getKey());
		assertEquals("[position]", keys.toString());
		// Without a source type or a relation type the same list object is returned, unfiltered.
		assertSame(all, CtrlPermissions.getEnabledActorRelationTypes(all, null, RelationshipType.OCCUPIES));
		assertSame(all, CtrlPermissions.getEnabledActorRelationTypes(all, ActorType.AGENT, null));
	}
}
