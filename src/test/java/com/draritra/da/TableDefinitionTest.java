/*
 * Checks that a child TableDefinition takes its parent's fields and write concern and can override
 * the write concern. Also checks that definitions breaking the field rules throw DaException.
 */
package com.draritra.da;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;

public class TableDefinitionTest {

	private static final FieldDefinition SYS_ID = new FieldDefinition("sys_id", FieldType.STRING);
	private static final FieldDefinition CLASS = new FieldDefinition("sys_class_name", FieldType.STRING);
	private static final FieldDefinition NUMBER = new FieldDefinition("number", FieldType.STRING);

	private final TableDefinition fTask = new TableDefinition("task", ImmutableList.of(SYS_ID, CLASS, NUMBER),
			WriteConcern.JOURNALED);

	@Test
	public void childInheritsFieldsAndWriteConcern() {
		FieldDefinition priority = new FieldDefinition("priority", FieldType.INTEGER);
		TableDefinition incident = new TableDefinition(null, "incident", fTask, ImmutableList.of(priority));
		// Compared as sets, so the order in which parent and child fields are listed is not
		// tested.
		assertEquals(ImmutableSet.of(SYS_ID, CLASS, NUMBER, priority), ImmutableSet.copyOf(incident.getFields()));
		assertSame(NUMBER, incident.getField("number"));
		assertEquals(WriteConcern.JOURNALED, incident.getWriteConcern());

		FieldDefinition severity = new FieldDefinition("severity", FieldType.LONG);
		TableDefinition major = new TableDefinition(null, "major", incident, ImmutableList.of(severity),
				WriteConcern.ACKNOWLEDGED);
		// 5 is the three task fields, plus priority from incident, plus severity.
		assertEquals(5, major.getFields().size());
		// Inherited fields are the parent's own instances, not copies, as assertSame shows.
		assertSame(SYS_ID, major.getField("sys_id"));
		assertSame(priority, major.getField("priority"));
		assertNull(major.getField("missing"));
		assertEquals(WriteConcern.ACKNOWLEDGED, major.getWriteConcern());
	}

	@Test
	public void rejectsInconsistentDefinitions() {
		TableDefinition incident = new TableDefinition(null, "incident", fTask,
				ImmutableList.of(new FieldDefinition("priority", FieldType.INTEGER)));
		TableDefinition noClass = new TableDefinition("plain", ImmutableList.of(SYS_ID));
		// Each case must throw: a child redefining the parent's number field, sys_id typed LONG,
		// sys_class_name typed REFERENCE, and a child of a parent that has no sys_class_name
		// field.
		Runnable[] definitions = {
				() -> new TableDefinition(null, "major", incident, ImmutableList.of(new FieldDefinition("number", FieldType.LONG))),
				() -> new TableDefinition("other", ImmutableList.of(new FieldDefinition("sys_id", FieldType.LONG))),
				() -> new TableDefinition("other", ImmutableList.of(new FieldDefinition("sys_class_name", FieldType.REFERENCE))),
				() -> new TableDefinition(null, "child", noClass, ImmutableList.of(NUMBER)) };
		for (Runnable definition : definitions) {
			try {
				definition.run();
				// fail() throws AssertionError, which the DaException catch does not swallow, so
				// any case that builds without error fails the test.
				fail();
			} catch (DaException expected) {
			}
		}
	}

}
