/*
 * Exercises GatewayManager with the example gateway type: adding, looking up, replacing and
 * removing gateways, the classpath scan for gateway types, and a catalog and table built on the
 * library's base classes. Standard output is captured around each test so that close() messages
 * from removed or replaced gateways can be checked as text.
 */
package com.draritra.da;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.EventBus;
import com.draritra.da.cfg.GatewayConfig;
import com.draritra.da.cfg.GatewayScanner;
import com.draritra.da.example.ExampleGateway;
import com.draritra.da.query.Operator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GatewayManagerTest {

	/**
	 * The types differ from the scanned name only in case, and both still create ExampleGateway
	 * instances, so type lookup is expected to ignore case.
	 */
	private static final GatewayConfig FIRST = GatewayConfig.Builder.withId("first").type("EXAMPLE").build();
	private static final GatewayConfig SECOND = GatewayConfig.Builder.withId("second").type("Example").build();

	private final GatewayManager fManager = new GatewayManager(new EventBus());

	/** ExampleGateway.close() prints which gateway closed. */
	private final ByteArrayOutputStream fOut = new ByteArrayOutputStream();
	private PrintStream fStdout;

	@Before
	public void captureOutput() {
		fStdout = System.out;
		// Autoflush is on, and JUnit makes a new test instance per test, so each test's buffer
		// holds only its own output.
		System.setOut(new PrintStream(fOut, true));
	}

	@After
	public void restoreOutput() {
		// Restoring matters because System.out is global; without this step, later tests would
		// write into this buffer.
		System.setOut(fStdout);
	}

	@Test
	public void managesGateways() {
		assertFalse(fManager.hasGateways());
		IGateway first = fManager.addGateway(FIRST);
		assertTrue(first instanceof ExampleGateway);
		assertEquals(FIRST, first.getConfig());
		fManager.addGateway(SECOND);
		assertTrue(fManager.hasGateways());
		assertEquals(2, fManager.getGateways().size());
		assertSame(first, fManager.getGateway("first"));
		fManager.removeGateway("first");
		assertNull(fManager.getGateway("first"));
		// Only the removal closes a gateway; adding prints nothing.
		assertEquals("closed gateway first\n", fOut.toString());
	}

	@Test
	public void replaceKeepsUnchangedAndClosesChangedGateways() {
		IGateway first = fManager.addGateway(FIRST);
		IGateway second = fManager.addGateway(SECOND);
		GatewayConfig changed = new GatewayConfig.Builder(SECOND).url("mem:b").build();
		// FIRST is unchanged, so its instance is kept. SECOND's config differs by URL, so the old
		// instance is closed and a new one is built.
		fManager.replaceGateways(ImmutableList.of(FIRST, changed));
		assertSame(first, fManager.getGateway("first"));
		assertNotSame(second, fManager.getGateway("second"));
		assertEquals(changed, fManager.getGateway("second").getConfig());
		assertEquals("closed gateway second\n", fOut.toString());

		// With the flag set, even the unchanged FIRST is rebuilt, and second, which is absent from
		// the list, is dropped. The check uses contains because the buffer already holds the
		// earlier message.
		fManager.replaceGateways(ImmutableList.of(FIRST), true);
		assertNotSame(first, fManager.getGateway("first"));
		assertNull(fManager.getGateway("second"));
		assertTrue(fOut.toString().contains("closed gateway first\n"));
		assertEquals(1, fManager.getGateways().size());
	}

	@Test(expected = DaException.class)
	public void anUnknownTypeThrows() {
		fManager.addGateway(GatewayConfig.Builder.withId("other").type("unknown").build());
	}

	@Test
	public void fullScanFindsGatewayTypes() {
		assertEquals(ExampleGateway.class, new GatewayScanner().getTypesFullScan().get("example"));
	}

	@Test
	public void aGatewayIsWrittenOnTheBaseClasses() {
		IGateway gateway = fManager.addGateway(FIRST);
		ICatalog catalog = gateway.createCatalog("main");
		assertSame(gateway, catalog.getGateway());
		TableDefinition task = new TableDefinition(catalog, "task", ImmutableList.of(
				new FieldDefinition("sys_class_name", FieldType.STRING), new FieldDefinition("number", FieldType.STRING)));
		catalog.ensureTable(new TableDefinition(catalog, "incident", task, ImmutableList.of()));
		ITable table = gateway.getCatalog("main").getTable("incident");
		assertEquals("incident", table.getTableName());
		assertSame(catalog, table.getCatalog());
		assertEquals(new FieldDefinition("number", FieldType.STRING), table.newRow().getField("number"));
		assertEquals(2, table.newRow().getFields().size());
		// ExampleTable's capabilities override nothing, so this checks the base class's default
		// answer.
		assertTrue(table.getQueryCapabilities().isValid(Operator.Aggregate.AVG, FieldType.STRING));
	}

	@Test
	public void setValueReturnsTheReplacedValue() {
		BasicKeyValue entry = new BasicKeyValue("key", 1);
		assertEquals(1, entry.setValue(2));
		assertEquals(2, entry.getValue());
	}

}
