/*
 * A gateway type registered as example for the classpath scan, with a name-to-catalog map in the
 * gateway and a name-to-definition map in each catalog. createCatalog makes or reuses a catalog,
 * ensureTable records a definition, getTable wraps the stored definition in a new table, and that
 * table's newRow gives an empty map-backed row. Writes are ignored, and queries answer null or an
 * empty Optional.
 */
package com.draritra.da.example;

import com.google.common.collect.Maps;
import com.google.common.eventbus.EventBus;
import com.draritra.da.AbstractCatalog;
import com.draritra.da.AbstractGateway;
import com.draritra.da.AbstractQueryCapabilities;
import com.draritra.da.AbstractRow;
import com.draritra.da.AbstractTable;
import com.draritra.da.DaException;
import com.draritra.da.ICatalog;
import com.draritra.da.ILock;
import com.draritra.da.IQueryCapabilities;
import com.draritra.da.IQueryResult;
import com.draritra.da.IRow;
import com.draritra.da.ITable;
import com.draritra.da.ITableDefinition;
import com.draritra.da.WriteConcern;
import com.draritra.da.cfg.Gateway;
import com.draritra.da.cfg.GatewayConfig;
import com.draritra.da.query.Criteria;

import java.io.Closeable;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * The caller's part, not the library's: a stand-in for a concrete gateway, written on the
 * library's base classes. It keeps catalogs and table definitions in memory and stores no rows;
 * close() prints which gateway closed.
 */
@Gateway(name = "example")
public class ExampleGateway extends AbstractGateway implements Closeable {

	/**
	 * Catalogs by name: createCatalog fills this map, dropCatalog removes an entry, and getCatalog
	 * returns null for a name never created.
	 */
	private final Map<String, ICatalog> fCatalogs = Maps.newHashMap();

	public ExampleGateway(GatewayConfig config, EventBus eventBus) {
		super(config, eventBus);
	}

	@Override
	public void close() {
		// GatewayManagerTest checks this exact text followed by a line break.
		System.out.println("closed gateway " + getId());
	}

	@Override
	public ILock getLock(String name, int timeoutInSeconds) {
		// Every lock request fails, naming the lock in the message.
		throw new DaException("locks are not supported: " + name);
	}

	@Override
	public ICatalog getCatalog(String name) {
		return fCatalogs.get(name);
	}

	@Override
	public boolean catalogExists(String name) {
		return fCatalogs.containsKey(name);
	}

	@Override
	public ICatalog createCatalog(String name) {
		// computeIfAbsent returns the existing catalog for a known name, so repeated calls give
		// the same instance.
		return fCatalogs.computeIfAbsent(name, key -> new ExampleCatalog(this, key));
	}

	@Override
	public void dropCatalog(String name) {
		fCatalogs.remove(name);
	}

	@Override
	public void bootstrap(InputStream tables) {
	}

	@Override
	public ICatalog bootstrap(Document tables) {
		return null;
	}

	@Override
	public void testConnectivity() {
	}

	@Override
	public boolean supportsTableRotation() {
		return false;
	}

	@Override
	public void registerPrimaryInstanceId(String primaryInstanceId) {
	}

	/** A catalog of table definitions. */
	static class ExampleCatalog extends AbstractCatalog {

		/**
		 * Definitions by table name; a second ensureTable with the same name replaces the first.
		 */
		private final Map<String, ITableDefinition> fTables = Maps.newHashMap();

		ExampleCatalog(ExampleGateway gateway, String name) {
			super(gateway, name);
		}

		@Override
		public ITableDefinition getTableDefinition(String name) {
			return fTables.get(name);
		}

		@Override
		public void invalidateTableDefinition(String name) {
		}

		@Override
		public Collection<String> getTableNames() {
			// A live view of the map's keys, so it reflects later ensureTable and dropTable calls.
			return fTables.keySet();
		}

		@Override
		public boolean tableExists(String name) {
			return fTables.containsKey(name);
		}

		@Override
		public ITable getTable(String name) {
			// Unknown names throw DaException instead of returning null, unlike the gateway's
			// getCatalog.
			if (!tableExists(name)) {
				throw new DaException("Table not found: " + name);
			}
			// A new ExampleTable is made on each call, so two lookups of one table give distinct
			// objects over the same definition.
			return new ExampleTable(fTables.get(name));
		}

		@Override
		public void ensureTable(ITableDefinition definition) {
			fTables.put(definition.getName(), definition);
		}

		@Override
		public void ensureTable(ITableDefinition definition, Document hints) {
			// Hints are ignored; the definition is stored the same way.
			ensureTable(definition);
		}

		@Override
		public void dropTable(String name) {
			fTables.remove(name);
		}

		@Override
		public void truncateTable(String name) {
		}

		@Override
		public boolean supportsTableRotation() {
			return false;
		}

		@Override
		public void createPrimaryInstanceIdTable() {
		}

	}

	/** A table that hands out rows and stores none. */
	static class ExampleTable extends AbstractTable {

		ExampleTable(ITableDefinition definition) {
			super(definition);
		}

		@Override
		public IRow newRow() {
			// fDefinition is the definition held by AbstractTable, so each row sees the table's
			// fields, including inherited ones.
			return new ExampleRow(fDefinition);
		}

		@Override
		public void insert(Map<String, Object> valuesList) {
		}

		@Override
		public void insert(Collection<IRow> rows) {
		}

		@Override
		public void update(Criteria criteria, Map<String, Object> values) {
		}

		@Override
		public void update(Criteria criteria, Map<String, Object> values, boolean upsert) {
		}

		@Override
		public void delete(Criteria criteria) {
		}

		@Override
		public void delete(Criteria criteria, boolean justOne) {
		}

		@Override
		public IQueryResult query(Criteria criteria) {
			return null;
		}

		@Override
		public IRow querySingleRow(Criteria criteria) {
			return null;
		}

		@Override
		public Optional<Object> queryScalar(Criteria criteria, Optional<String> columnName) {
			return Optional.empty();
		}

		@Override
		public IQueryCapabilities getQueryCapabilities() {
			// An anonymous subclass that overrides nothing, so every answer is the base class's
			// default; a new instance is made per call.
			return new AbstractQueryCapabilities() {
			};
		}

		@Override
		public void setWriteConcern(WriteConcern writeConcern) {
		}

	}

	/** A row holding its values in a map. */
	static class ExampleRow extends AbstractRow {

		/**
		 * Holds only values put into the row. It starts empty whatever fields the definition has,
		 * so size() is 0 for a new row.
		 */
		private final Map<String, Object> fValues = Maps.newHashMap();

		ExampleRow(ITableDefinition definition) {
			super(definition);
		}

		@Override
		public int size() {
			return fValues.size();
		}

		@Override
		public boolean isEmpty() {
			return fValues.isEmpty();
		}

		@Override
		public boolean containsKey(Object key) {
			return fValues.containsKey(key);
		}

		@Override
		public boolean containsValue(Object value) {
			return fValues.containsValue(value);
		}

		@Override
		public Object get(Object key) {
			return fValues.get(key);
		}

		@Override
		public Object put(String key, Object value) {
			return fValues.put(key, value);
		}

		@Override
		public Object remove(Object key) {
			return fValues.remove(key);
		}

		@Override
		public void putAll(Map<? extends String, ? extends Object> values) {
			fValues.putAll(values);
		}

		@Override
		public void clear() {
			fValues.clear();
		}

		@Override
		public Set<String> keySet() {
			// keySet, values and entrySet return live views of the map, so removing through them
			// changes the row.
			return fValues.keySet();
		}

		@Override
		public Collection<Object> values() {
			return fValues.values();
		}

		@Override
		public Set<Map.Entry<String, Object>> entrySet() {
			return fValues.entrySet();
		}

	}

}
