/*
 * Tests the forId lookups of the Operator Predicate, Aggregate and Function enums. Ids are
 * accepted in upper or lower case, and several spellings can map to one constant. Unknown ids
 * throw IllegalArgumentException.
 */
package com.draritra.da.query;

import static org.junit.Assert.*;

import org.junit.Test;

public class OperatorTest {

	@Test
	public void forIdFindsEveryListedIdAsWrittenUpperOrLowerCase() {
		assertEquals(Operator.Predicate.STARTS_WITH, Operator.Predicate.forId("STARTSWITH"));
		assertEquals(Operator.Predicate.STARTS_WITH, Operator.Predicate.forId("starts with"));
		assertEquals(Operator.Predicate.NOT_EQUALS, Operator.Predicate.forId("!="));
		assertEquals(Operator.Aggregate.COUNT_DISTINCT, Operator.Aggregate.forId("count(distinct"));
		assertEquals(Operator.Aggregate.COUNT_DISTINCT, Operator.Aggregate.forId("COUNT(DISTINCT"));
		assertEquals(Operator.Aggregate.SUM, Operator.Aggregate.forId("sum"));
		// "day" resolves to DAY_OF_WEEK, not DAY_OF_MONTH.
		assertEquals(Operator.Function.DAY_OF_WEEK, Operator.Function.forId("day"));
		assertEquals(Operator.Function.DAY_OF_MONTH, Operator.Function.forId("DAYOFMONTH"));
		assertEquals(Operator.Function.HOUR, Operator.Function.forId("HOUR"));
	}

	@Test
	public void forIdRejectsAnUnknownId() {
		// "Starts With" is rejected although "starts with" is accepted, so mixed case does not
		// match.
		for (Runnable lookup : new Runnable[] { () -> Operator.Predicate.forId("Starts With"),
				() -> Operator.Aggregate.forId("total"), () -> Operator.Function.forId("minute") }) {
			try {
				lookup.run();
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
	}

}
