/*
 * Tests Criteria, which gathers table, restriction, selections, grouping, having, ordering, result
 * range and hints through chained calls. build fills every part so that a full query can be
 * checked field by field and compared for equality and hash code. Other tests check how where,
 * having and select add to earlier calls. They also cover how containsOrder matches names and how
 * setRange treats bounds.
 */
package com.draritra.da.query;

import static com.draritra.da.query.Expressions.*;
import static org.junit.Assert.*;

import com.google.common.collect.ImmutableList;
import com.draritra.da.jpa.DaCompoundPredicate;
import com.draritra.da.jpa.DaFunction;

import java.util.List;

import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Selection;

import org.junit.Test;

public class CriteriaTest {

	/**
	 * Two builds with the same flag must be equal and hash alike. The flag only flips the sort
	 * direction, so builds with opposite flags must differ.
	 */
	private static Criteria build(boolean ascending) {
		// Thirteen predicates go in here, which is why the restriction is expected to hold 13
		// expressions.
		Criteria criteria = new Criteria(equal("active", true), notEqual("state", 7), lessThan("age", 3),
				like(field("name"), "a%"), in("kind", ImmutableList.of("x", "y")), notIn("kind", ImmutableList.of("z")),
				contains("text", "net"), startsWith("text", "a"), endsWith("text", "z"), notBetween("p", 1, 3),
				nil("closed_at"), notNil("opened_at"), changes("state")).from("incident");
		criteria.select("number");
		// Together with the earlier select("number") this gives 8 items. The YEAR function lands
		// last at index 7, with its alias "opened_year".
		criteria.select(count("number"), countDistinct("kind"), min("age"), max("age"), avg("age"), rowCount(),
				function(Operator.Function.YEAR, "opened_at", "opened_year"));
		criteria.groupBy("kind");
		criteria.having(greaterThan(count(field("number")), 1));
		criteria.orderBy(ascending ? asc("number") : desc("number"));
		criteria.setRange(10, 20);
		criteria.addHint("timeout", 5);
		return criteria;
	}

	@Test
	public void buildsAQuery() {
		Criteria criteria = build(true);
		assertEquals("incident", criteria.getTableName());
		assertEquals(13, ((DaCompoundPredicate) criteria.getRestriction()).getExpressions().size());
		List<Selection<?>> items = criteria.getSelection().getCompoundSelectionItems();
		assertEquals(8, items.size());
		assertEquals(Operator.Function.YEAR, ((DaFunction<?>) items.get(7)).getOperator());
		assertEquals("opened_year", items.get(7).getAlias());
		assertTrue(criteria.containsOrder("number"));
		assertEquals(10, criteria.getFirstResult());
		assertEquals(20, criteria.getMaxResults());
		// The default 0 is returned only when the hint is absent; here the stored 5 comes back.
		assertEquals(5, (int) criteria.getHint("timeout", 0));
		assertEquals(build(true), criteria);
		assertEquals(build(true).hashCode(), criteria.hashCode());
		assertNotEquals(build(false), criteria);
	}

	@Test
	public void whereAndHavingAndOntoWhatIsThere() {
		Predicate a = equal("a", 1);
		Predicate b = equal("b", 2);
		Predicate c = equal("c", 3);
		// Each where or having call ANDs its predicate onto what is already there: a, then b, then
		// c.
		Criteria criteria = new Criteria(a).where(b).where(c).having(a).having(b);
		assertEquals(and(a, b, c), criteria.getRestriction());
		assertEquals(and(a, b), criteria.getHaving());

		Predicate either = or(a, b);
		// An existing OR is not merged into. Adding c wraps it in a new AND, giving the list
		// [either, c].
		DaCompoundPredicate restriction = (DaCompoundPredicate) new Criteria(either).where(c).getRestriction();
		assertEquals(Predicate.BooleanOperator.AND, restriction.getOperator());
		assertEquals(ImmutableList.of(either, c), restriction.getExpressions());
	}

	@Test
	public void selectFlattensEarlierSelections() {
		Criteria criteria = new Criteria();
		criteria.select("a");
		// String arguments become field paths, so count("c") equals count(field("c")). Each select
		// appends to the items already selected.
		criteria.select("b", count("c"));
		criteria.select(max("d"));
		assertEquals(ImmutableList.of(field("a"), field("b"), count(field("c")), max(field("d"))),
				criteria.getSelection().getCompoundSelectionItems());
	}

	@Test
	public void containsOrderMatchesPathsByName() {
		Criteria criteria = new Criteria();
		// Only orders on a plain path are matched by name. closed_at sits inside a year function,
		// so it is not found.
		criteria.orderBy(desc("opened_at"), asc(year("closed_at")));
		assertTrue(criteria.containsOrder("opened_at"));
		assertFalse(criteria.containsOrder("closed_at"));
	}

	@Test
	public void setRangeIgnoresOutOfRangeBounds() {
		Criteria criteria = new Criteria();
		criteria.setRange(5, 10);
		// Negative bounds are ignored and the earlier 5 and 10 stay. The later (0, 1) call shows
		// that 0 and 1 are accepted.
		criteria.setRange(-1, 0);
		assertEquals(5, criteria.getFirstResult());
		assertEquals(10, criteria.getMaxResults());
		criteria.setRange(0, 1);
		assertEquals(0, criteria.getFirstResult());
		assertEquals(1, criteria.getMaxResults());
	}

}
