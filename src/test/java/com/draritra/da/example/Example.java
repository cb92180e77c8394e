/*
 * A runnable walk through the library from a caller's side. It builds a query and reads its
 * restriction tree back, defines parent and child tables, and converts values. It then configures
 * and manages gateways, writes a table through the example gateway, scans for gateway types and
 * shows the error for an unknown type. Each step prints its result, and each expected failure is
 * caught and its message printed.
 */
package com.draritra.da.example;

import static com.draritra.da.query.Expressions.between;
import static com.draritra.da.query.Expressions.count;
import static com.draritra.da.query.Expressions.desc;
import static com.draritra.da.query.Expressions.equal;
import static com.draritra.da.query.Expressions.in;
import static com.draritra.da.query.Expressions.not;

import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.EventBus;
import com.draritra.da.DaException;
import com.draritra.da.FieldDefinition;
import com.draritra.da.FieldType;
import com.draritra.da.GatewayManager;
import com.draritra.da.IGateway;
import com.draritra.da.IRow;
import com.draritra.da.TableDefinition;
import com.draritra.da.TypeConverter;
import com.draritra.da.cfg.GatewayConfig;
import com.draritra.da.cfg.GatewayScanner;
import com.draritra.da.jpa.DaCompoundPredicate;
import com.draritra.da.jpa.DaSimplePredicate;
import com.draritra.da.query.Criteria;

import java.util.Arrays;
import java.util.TimeZone;

import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;

/**
 * Uses the library as a caller would, with the caller's {@link ExampleGateway}.
 */
public class Example {

	public static void main(String[] args) {
		// 1. build a query and read it back
		Criteria criteria = new Criteria(equal("active", true), between("priority", 1, 3),
				not(in("state", Arrays.asList("closed", "resolved")))).from("incident");
		criteria.where(equal("category", "network"));
		criteria.orderBy(desc("opened_at"));
		criteria.select("number", "short_description");
		criteria.select(count("number"));
		criteria.groupBy("assignment_group");
		System.out.println("1. criteria: " + criteria);
		// The cast holds only while the restriction is a DaCompoundPredicate; any other kind would
		// throw ClassCastException here.
		DaCompoundPredicate restriction = (DaCompoundPredicate) criteria.getRestriction();
		System.out.println("   restriction: " + restriction.getOperator() + " of " + restriction.getExpressions().size());
		// Simple predicates print as path, operator and first literal, prefixed NOT when negated.
		// Any other operand is taken as a nested predicate and printed as its operator and operand
		// count.
		for (Expression<Boolean> operand : restriction.getExpressions()) {
			if (operand instanceof DaSimplePredicate) {
				DaSimplePredicate simple = (DaSimplePredicate) operand;
				System.out.println("     " + (simple.isNegated() ? "NOT " : "") + simple.getFirstPathName() + " "
						+ simple.getPredicateOperator() + " " + simple.getFirstLiteralValue());
			} else {
				Predicate compound = (Predicate) operand;
				System.out.println("     " + compound.getOperator() + " of " + compound.getExpressions().size());
			}
		}

		// 2. define a parent and a child table
		TableDefinition task = new TableDefinition("task", ImmutableList.of(
				new FieldDefinition("sys_id", FieldType.STRING),
				new FieldDefinition("sys_class_name", FieldType.STRING),
				new FieldDefinition("number", FieldType.STRING)));
		TableDefinition incident = new TableDefinition(null, "incident", task,
				ImmutableList.of(new FieldDefinition("priority", FieldType.INTEGER)));
		System.out.println("2. incident fields: " + incident.getFields());
		try {
			// Redefining the parent's number field, even with the same type, throws DaException.
			new TableDefinition(null, "problem", task, ImmutableList.of(new FieldDefinition("number", FieldType.STRING)));
		} catch (DaException e) {
			System.out.println("   repeated field: " + e.getMessage());
		}

		// 3. convert values
		TypeConverter converter = new TypeConverter();
		// Without a zone the text is read in GMT; the New York call reads the same text in that
		// zone, giving a different instant.
		System.out.println("3. date-time in GMT: " + converter.convert("2026-12-17 09:30:00", FieldType.DATETIME));
		System.out.println("   in New York: " + converter.convert("2026-12-17 09:30:00", FieldType.DATETIME,
				TimeZone.getTimeZone("America/New_York")));
		// Prints 1 through the word fallback for numbers; the reference line below prints 31.
		System.out.println("   \"yes\" as LONG: " + converter.convert("yes", FieldType.LONG));
		System.out.println("   hex reference: " + converter.convert("1f", FieldType.REFERENCE, TypeConverter.Options.REFERENCES_AS_BIGINTEGER));
		try {
			converter.convert("not a date", FieldType.DATETIME);
		} catch (DaException e) {
			System.out.println("   unparsable date: " + e.getMessage());
		}

		// 4. configure gateways
		GatewayConfig first = GatewayConfig.Builder.withId("first").type("Example").url("mem:first").build();
		GatewayConfig second = GatewayConfig.Builder.withId("second").type("Example").build();
		System.out.println("4. config: " + first);
		try {
			// No type is set, so build() throws IllegalArgumentException.
			GatewayConfig.Builder.withId("untyped").build();
		} catch (IllegalArgumentException e) {
			System.out.println("   without a type: " + e.getMessage());
		}

		// 5. manage gateways
		GatewayManager manager = new GatewayManager(new EventBus());
		manager.addGateway(first);
		IGateway secondGateway = manager.addGateway(second);
		System.out.println("5. gateways: " + manager.getGateways());
		GatewayConfig changed = new GatewayConfig.Builder(first).url("mem:changed").build();
		// second's config is unchanged, so its instance is kept and the comparison prints true.
		// first's URL changed, so that gateway is closed and rebuilt, which ExampleGateway reports
		// on standard output.
		manager.replaceGateways(ImmutableList.of(changed, second));
		System.out.println("   after replace, second kept: " + (manager.getGateway("second") == secondGateway)
				+ ", first url: " + manager.getGateway("first").getConfig().getUrl());
		// Removing closes the gateway, so another close message is printed.
		manager.removeGateway("second");
		System.out.println("   after remove: " + manager.getGateways());

		// 6. the caller's gateway, written on the library's base classes
		IGateway gateway = manager.getGateway("first");
		// This is the rebuilt first gateway: createCatalog makes the main catalog, and ensureTable
		// stores the incident definition in it.
		gateway.createCatalog("main").ensureTable(incident);
		IRow row = gateway.getCatalog("main").getTable("incident").newRow();
		// number is declared on task, so it reaches the incident row through inheritance.
		System.out.println("6. new row's field from the parent table: " + row.getField("number"));

		// 7. find gateway types by a classpath scan
		System.out.println("7. scan: " + new GatewayScanner().getTypesFullScan());

		// 8. a gateway of an unknown type
		try {
			// No gateway type is registered as unknown, so adding it throws DaException.
			manager.addGateway(GatewayConfig.Builder.withId("other").type("unknown").build());
		} catch (DaException e) {
			System.out.println("8. unknown type: " + e.getMessage());
		}
	}

}
