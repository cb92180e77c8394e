/*
 * Checks GatewayConfig's builder, the merging of one config onto another, ordering by compareTo,
 * and the rule that id and type are required.
 */
package com.draritra.da.cfg;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

public class GatewayConfigTest {

	@Test
	public void buildsAndMergesAConfig() {
		GatewayConfig.Builder builder = GatewayConfig.Builder.withId("main").type("example").url("mem:a")
				.user("admin").property("pool", "4").property("ssl", "off");
		assertTrue(builder.isValid());
		GatewayConfig base = builder.build();
		assertEquals("main", base.getId());
		assertEquals("example", base.getType());

		Properties ssl = new Properties();
		ssl.put("ssl", "on");
		// Nulls in the overlay mean no change, so only the type and the ssl property are set.
		GatewayConfig overlay = new GatewayConfig(null, "other", null, null, null, null, ssl);
		// add() lets non-null overlay values win and merges properties key by key, so pool
		// survives from the base while ssl becomes on.
		GatewayConfig merged = new GatewayConfig.Builder(base).add(overlay).build();
		assertEquals("main", merged.getId());
		assertEquals("other", merged.getType());
		assertEquals("mem:a", merged.getUrl());
		assertEquals("admin", merged.getUser());
		Properties expected = new Properties();
		expected.put("pool", "4");
		expected.put("ssl", "on");
		assertEquals(expected, merged.getProperties());
	}

	@Test
	public void configsWithoutOptionalFieldsCompare() {
		GatewayConfig bare = GatewayConfig.Builder.withId("main").type("example").build();
		GatewayConfig withUrl = GatewayConfig.Builder.withId("main").type("example").url("mem:a").build();
		assertEquals(0, bare.compareTo(GatewayConfig.Builder.withId("main").type("example").build()));
		// A config without a URL sorts before an otherwise equal one with a URL.
		assertTrue(bare.compareTo(withUrl) < 0);
		assertTrue(withUrl.compareTo(bare) > 0);
	}

	@Test
	public void idAndTypeAreRequired() {
		// One builder lacks the id and the other lacks the type; both must report invalid and
		// refuse to build.
		for (GatewayConfig.Builder builder : new GatewayConfig.Builder[] { new GatewayConfig.Builder().type("example"),
				GatewayConfig.Builder.withId("main") }) {
			assertFalse(builder.isValid());
			try {
				builder.build();
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
	}

}
