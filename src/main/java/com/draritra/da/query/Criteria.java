/*
 * Collects the parts of a query as mutable state: selection, restriction, grouping, having clause,
 * ordering, pagination, table name, arbitrary hints and a dynamic-evaluation flag. The builder
 * calls add to what is already there: select appends to the current selection, where and having
 * join new predicates to the existing ones through createOrAppendAndCompoundPredicate, and groupBy
 * and orderBy append to their lists. Overloads that take strings turn each name into a path with
 * field(...) before passing it on to the typed overload. Getters return the live lists and map,
 * not copies.
 */
package com.draritra.da.query;

import static com.draritra.da.query.Expressions.asc;
import static com.draritra.da.query.Expressions.createOrAppendAndCompoundPredicate;
import static com.draritra.da.query.Expressions.field;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.draritra.da.IHintable;
import com.draritra.da.jpa.DaPath;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Selection;

public final class Criteria implements IHintable {

	/**
	 * Null until setSelection or select is called. After any select call it holds a compound
	 * selection built by Expressions.compoundSelection.
	 */
	private Selection<?> fSelection;
	
	private Predicate fRestriction;
	private List<Expression<?>> fGrouping = Lists.newArrayList();
	private Predicate fHaving;

	private List<Order> fOrder = Lists.newArrayList();
	
	//	pagination
	private int fFirstResult;
	/**
	 * Zero until setMaxResults receives a positive value.
	 */
	private int fMaxResults;
	
	private String fTableName;
	
	//	arbitrary hints
	private Map<String, Object> fHints = Maps.newHashMap();

    //  whether the query requires dynamic evaluation
    private boolean fRequiresDynamicEvaluation;
    
	//	---------------------------------------------------------------
	//	constructors
	//	---------------------------------------------------------------
	
	public Criteria(final Predicate... restrictions) {
		// Where is called only when restrictions are given, because where rejects an empty array.
		if (restrictions.length > 0) {
			where(restrictions);
		}
	}
    
	//	---------------------------------------------------------------
	//	public methods
	//	---------------------------------------------------------------
	
	public Selection<? extends Object> getSelection() {
		return fSelection;
	}
	
	public void setSelection(final Selection<? extends Object> selection) {
		fSelection = selection;
	}

	public void select(final String... names) {
		final List<Selection<?>> paths = Lists.newArrayList();
		for (final String name : names) {
			paths.add(field(name));
		}
		// An array typed as Selection[] makes the call resolve to select(Selection...) rather than
		// select(Object...).
		select(paths.toArray(new Selection[paths.size()]));
	}

	public void select(final Object... selections) {

		final List<Selection<?>> paths = Lists.newArrayList();

		for (final Object selection : selections) {
			// Strings become field paths and Selection values are kept as they are. Any other
			// value, for example an Integer 5, is rejected with IllegalArgumentException before
			// anything is changed.
			if (selection instanceof String) {
				paths.add(field((String) selection));
			} else if (selection instanceof Selection) {
				paths.add((Selection<?>)selection);
			} else {
				throw new IllegalArgumentException("Selection type not valid: " + selection);
			}
		}

		select(paths.toArray(new Selection[paths.size()]));
	}

	public void select(final Selection<?>... selections) {

		final List<Selection<?>> newSelections = Lists.newArrayList();
		// The current selection is flattened first: compound items are unpacked and a single
		// selection is kept, and then the new ones are appended. So select("a") followed by
		// select("b") gives a compound selection of a and b.
		if (fSelection != null) {
			if (fSelection.isCompoundSelection()) {
				for (final Selection<?> selection : fSelection.getCompoundSelectionItems()) {
					newSelections.add(selection);
				}
			} else {
				newSelections.add(fSelection);
			}
		}
		newSelections.addAll(Arrays.asList(selections));
		
		fSelection = Expressions.compoundSelection(newSelections);
	}
	
	public Criteria from(final String tableName) {
		fTableName = tableName;
		return this;
	}

	public boolean hasRestrictions() {
		return fRestriction != null;
	}
	
	public Predicate getRestriction() {
		return fRestriction;
	}
	
	public String getTableName() {
		return fTableName;
	}

	public Criteria where(final Predicate... restrictions) {
		if (restrictions.length == 0) {
			throw new IllegalArgumentException("at least one restriction must be provided");
		}

		// Combines the new predicates with any existing restriction through
		// createOrAppendAndCompoundPredicate, so repeated where calls add to the restriction
		// rather than replace it.
		fRestriction = createOrAppendAndCompoundPredicate(fRestriction, Arrays.asList(restrictions));
		return this;
	}
	
	public void groupBy(final String... names) {
		final List<Expression<?>> grouping = Lists.newArrayList();
		for (final String name : names) {
			grouping.add(field(name));
		}
		groupBy(grouping);
	}

	public Criteria groupBy(final Expression<?>... groupBys) {
		return groupBy(Arrays.asList(groupBys));
	}

	public Criteria groupBy(final List<Expression<?>> groupBys) {
		// Appends without checking for duplicates, so grouping by the same field twice keeps both
		// entries.
		fGrouping.addAll(groupBys);
		return this;
	}
	
	public List<Expression<?>> getGrouping() {
		return fGrouping;
	}
	
	public Criteria having(final Predicate... restrictions) {
		if (restrictions.length == 0) {
			throw new IllegalArgumentException("at least one restriction must be provided");
		}

		// Works like where, but builds the having predicate.
		fHaving = createOrAppendAndCompoundPredicate(fHaving, Arrays.asList(restrictions));
		return this;
	}
	
	public Predicate getHaving() {
		return fHaving;
	}
	
	public void orderBy(final String... names) {
		final List<Order> paths = Lists.newArrayList();
		for (final String name : names) {
			// Names given as strings are always ordered ascending.
			paths.add(asc(field(name)));
		}
		orderBy(paths.toArray(new Order[paths.size()]));
	}

	public Criteria orderBy(final Order... orders) {
		return orderBy(Arrays.asList(orders));
	}

	public Criteria orderBy(final List<Order> orders) {
		// Appends to the existing order list. Earlier entries keep their position, so the first
		// orderBy call gives the primary sort key.
		fOrder.addAll(orders);
		return this;
	}
	
	public List<Order> getOrderList() {
		return fOrder;
	}

	public void addHint(final String key, final Object value) {
		fHints.put(key, value);
	}
	
	@Override
	public Object getHint(final String key) {
		return getHint(key, null);
	}
	
	@Override
	public <T> T getHint(final String key, final T defaultValue) {
		// The containsKey check means a key mapped to null returns null instead of the default.
		// The cast is unchecked, so a value of another type fails only where the caller uses the
		// result.
		if (!fHints.containsKey(key)) {
			return defaultValue;
		}
		return (T) fHints.get(key);
	}
	
	public void removeHint(final String key) {
		fHints.remove(key);
	}
	
	/**
	 * Only orders whose expression is a DaPath are checked, comparing their attribute names.
	 * Orders on other kinds of expressions never match.
	 */
	public boolean containsOrder(final String name) {
		for (final Order order : fOrder) {
			final Expression<?> expression = order.getExpression();
			if (expression instanceof DaPath) {
				final DaPath<?> path = (DaPath<?>) expression;
				if (path.getAttributeName().equals(name)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public int getFirstResult() {
		return fFirstResult;
	}
	
	public void setFirstResult(final int firstResult) {
		// Negative values are ignored and the previous value, 0 by default, stays.
		if (firstResult > -1) {
			fFirstResult = firstResult;
		}
	}
	
	public int getMaxResults() {
		return fMaxResults;
	}
	
	public void setMaxResults(final int maxResults) {
		// Zero or negative values are ignored. For example, setRange(-1, 0) leaves both the first
		// result and the max results unchanged.
		if (maxResults > 0) {
			fMaxResults = maxResults;
		}
	}
	
	public void setRange(final int firstResult, final int maxResults) {
		setFirstResult(firstResult);
		setMaxResults(maxResults);
	}
	
	public void setRequiresDynamicEvaluation(final boolean requiresDynamicEvaluation) {
		fRequiresDynamicEvaluation = requiresDynamicEvaluation;
	}
	
	//	---------------------------------------------------------------
	//	public methods from Object
	//	---------------------------------------------------------------

	@Override
	public final int hashCode() {
		// The dynamic-evaluation flag is left out of hashCode and equals, even though toString
		// shows it.
		return Objects.hashCode(
				fTableName,
				fSelection,
				fRestriction,
				fGrouping,
				fHaving,
				fOrder,
				fFirstResult,
				fMaxResults,
				fHints);
	}

	@Override
	public final boolean equals(final Object object) {

		if (!(object instanceof Criteria)) {
			return false;
		}

		final Criteria other = Criteria.class.cast(object);
		return Objects.equal(fTableName, other.fTableName) &&
				Objects.equal(fSelection, other.fSelection) &&
				Objects.equal(fRestriction, other.fRestriction) &&
				Objects.equal(fGrouping, other.fGrouping) &&
				Objects.equal(fHaving, other.fHaving) &&
				Objects.equal(fOrder, other.fOrder) &&
				Objects.equal(fFirstResult, other.fFirstResult) &&
				Objects.equal(fMaxResults, other.fMaxResults) &&
				Objects.equal(fHints, other.fHints);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(Criteria.class)
				.add("selection", fSelection)
				.add("restriction", fRestriction)
				.add("grouping", fGrouping)
				.add("having", fHaving)
				.add("order", fOrder)
				.add("first_result", fFirstResult)
				.add("max_results", fMaxResults)
				.add("hints", fHints)
				.add("requires_dynamic_evaluation", fRequiresDynamicEvaluation)
				.toString();
	}

	public boolean requiresDynamicEvaluation() {
	    return fRequiresDynamicEvaluation;
	}

}
