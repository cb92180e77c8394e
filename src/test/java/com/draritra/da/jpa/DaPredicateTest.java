/*
 * Tests that queries built with the static Expressions helpers can be read back through the
 * concrete jpa types: compound and simple predicates, functions, paths and orders. Each test casts
 * the built objects to these types and checks their accessors. It also covers how predicate
 * negation and aliasing behave.
 */
package com.draritra.da.jpa;

import static com.draritra.da.query.Expressions.*;
import static org.junit.Assert.*;

import com.google.common.collect.ImmutableList;
import com.draritra.da.FieldType;
import com.draritra.da.query.Criteria;
import com.draritra.da.query.Operator;

import javax.persistence.criteria.Predicate;

import org.junit.Test;

public class DaPredicateTest {

	@Test
	public void aGatewayReadsABuiltQueryBack() {
		// The constructor combines both predicates into one compound restriction, read back at
		// indexes 0 and 1. between("priority", 1, 3) becomes an AND whose first part is a
		// greater-than-or-equals on priority with literal 1.
		Criteria criteria = new Criteria(between("priority", 1, 3), not(equal(field("state", FieldType.INTEGER), 7)));
		criteria.select(field("number"), rowCount("rows"));
		criteria.orderBy(desc("number"));

		DaCompoundPredicate restriction = (DaCompoundPredicate) criteria.getRestriction();
		DaCompoundPredicate range = (DaCompoundPredicate) restriction.getExpressions().get(0);
		assertEquals(Predicate.BooleanOperator.AND, range.getOperator());
		DaSimplePredicate lower = (DaSimplePredicate) range.getExpressions().get(0);
		assertEquals(Operator.Predicate.GREATER_THAN_OR_EQUALS, lower.getPredicateOperator());
		assertEquals("priority", lower.getFirstPathName());
		assertEquals(1, lower.getFirstLiteralValue());
		// The not(...) wrapper shows up as a negation flag on the simple predicate, and the
		// literal 7 comes back as a one-element list.
		DaSimplePredicate state = (DaSimplePredicate) restriction.getExpressions().get(1);
		assertTrue(state.isNegated());
		assertEquals(FieldType.INTEGER, state.getPaths().get(0).getType());
		assertEquals(ImmutableList.of(7), state.getFirstLiteralValues());

		// Index 1 is used because field("number") is selection 0. rowCount("rows") is expected to
		// become a COUNT over the query root, carrying the alias.
		DaFunction<?> rows = (DaFunction<?>) criteria.getSelection().getCompoundSelectionItems().get(1);
		assertEquals(Operator.Aggregate.COUNT, rows.getOperator());
		assertTrue(rows.getArguments().get(0) instanceof DaRoot);
		assertEquals("rows", rows.getAlias());
		DaOrder order = (DaOrder) criteria.getOrderList().get(0);
		assertFalse(order.isAscending());
		assertEquals("number", ((DaPath<?>) order.getExpression()).getName());
		// reverse() yields an order with the opposite direction, so the descending order turns
		// ascending.
		assertTrue(order.reverse().isAscending());
	}

	@Test
	public void firstPathAndLiteralAreNullWhenMissing() {
		// changes carries a path but no literal, so the first literal is null. Comparing two
		// literals gives no path but still a first literal.
		DaSimplePredicate changes = (DaSimplePredicate) changes("state");
		assertEquals("state", changes.getFirstPathName());
		assertNull(changes.getFirstLiteralValue());
		DaSimplePredicate literals = (DaSimplePredicate) equal(literal(1), literal(2));
		assertNull(literals.getFirstPathName());
		assertEquals(1, literals.getFirstLiteralValue());
	}

	@Test
	public void notNegatesACopyAndASecondNotUndoesIt() {
		// Covers a simple predicate and a compound one, since between yields a compound. The
		// original must stay un-negated, and negating twice must equal the original.
		for (Predicate predicate : new Predicate[] { equal("a", 1), between("b", 1, 2) }) {
			Predicate negated = predicate.not();
			assertTrue(negated.isNegated());
			assertFalse(predicate.isNegated());
			assertFalse(negated.not().isNegated());
			assertEquals(predicate, negated.not());
		}
	}

	@Test
	public void anAliasIsGivenOnce() {
		Predicate predicate = equal("a", 1);
		predicate.alias("first");
		// The negated copy keeps the first alias and also refuses a second one with
		// IllegalStateException.
		for (Predicate aliased : new Predicate[] { predicate, predicate.not() }) {
			try {
				aliased.alias("second");
				fail();
			} catch (IllegalStateException expected) {
			}
			assertEquals("first", aliased.getAlias());
		}
	}

}
