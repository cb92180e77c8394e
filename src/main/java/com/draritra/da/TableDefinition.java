package com.draritra.da;

import com.google.common.base.Objects;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Map;

/**
 * Base class for defining a table structure with some common validations and consistency checks such as ensuring that
 * child classes are compatible and all names are unique.
 */
public class TableDefinition implements ITableDefinition {

	private final ICatalog fCatalog;
	private final ITableDefinition fParent;
	private final String fName;
	private final Map<String, IFieldDefinition> fFields = Maps.newHashMap();
	private final WriteConcern fWriteConcern;

	/**
	 * Construct a new TableDefinition.
	 *
	 * @param name         table name
	 * @param fields map
	 */
	public TableDefinition(String name, Collection<? extends IFieldDefinition> fields) {
		// Catalog, parent and write concern are all null.
		this(null, name, fields);
	}

	/**
	 * Construct a new TableDefinition.
	 *
	 * @param name         table name
	 * @param fields map
	 */
	public TableDefinition(String name, Collection<? extends IFieldDefinition> fields, WriteConcern writeConcern) {
		this(null, name, null, fields, writeConcern);
	}

	/**
	 * Construct a new TableDefinition.
	 *
	 * @param catalog      Parent catalog. If this table is a sub-table, then set the catalog to either the same as the
	 *                     parent table OR null.
	 * @param name         table name
	 * @param fields map
	 */
	public TableDefinition(ICatalog catalog, String name, Collection<? extends IFieldDefinition> fields) {
		this(catalog, name, null, fields);
	}

	/**
	 * Construct a new TableDefinition.
	 *
	 * @param catalog      Parent catalog. If this table is a sub-table, then set the catalog to either the same as the
	 *                     parent table OR null.
	 * @param name         table name
	 * @param parent       parent table definition
	 * @param fields map
	 */
	public TableDefinition(ICatalog catalog, String name, ITableDefinition parent,
	        Collection<? extends IFieldDefinition> fields) {
		this(catalog, name, parent, fields, null);
	}

	/**
	 * Construct a new TableDefinition.
	 *
	 * @param catalog      Parent catalog. If this table is a sub-table, then set the catalog to either the same as the
	 *                     parent table OR null.
	 * @param name         table name
	 * @param parent       parent table definition
	 * @param fields map
	 * @param writeConcern write concern
	 */
	public TableDefinition(ICatalog catalog, String name, ITableDefinition parent,
	        Collection<? extends IFieldDefinition> fields, WriteConcern writeConcern) {
		// Both checks run only with assertions enabled. A parent and a catalog given together must
		// agree; either may be null.
		assert name != null && !name.isEmpty() && fields != null;
		assert parent == null || catalog == null || parent.getCatalog() == catalog : "inconsistent catalog in a hierarchy";

		fCatalog = catalog;
		fParent = parent;
		fName = name;
		fWriteConcern = writeConcern;

		for (IFieldDefinition field : fields) {
			// With assertions off, a later field with the same name replaces the earlier one in
			// fFields.
			assert !fFields.containsKey(field.getName()) : "duplicate name: " + field.getName();
			// parent.getField searches the whole chain, so no field may reuse any ancestor's name.
			// This keeps names unique across the hierarchy.
			if (parent != null && parent.getField(field.getName()) != null) {
				throw new DaException("Field already exists in parent: " + field.getName());
			}
			// These two fields must be STRING wherever they are declared.
			if (("sys_id".equals(field.getName()) || "sys_class_name".equals(field.getName()))
			        && !FieldType.STRING.equals(field.getType())) {
				throw new DaException(
				        "Invalid type (" + field.getType().toString() + ") for field: " + field.getName());
			}
			fFields.put(field.getName(), field);
		}
		// This runs after the field loop, so field errors are reported first. A sys_class_name the
		// parent inherits also satisfies it.
		if (parent != null && parent.getField(DataAccessConstants.SYS_CLASS_NAME) == null) {
			throw new DaException("Parent table must have a sys_class_name field: " + parent.getName());
		}
	}

	@Override
	public ICatalog getCatalog() {
		return fCatalog;
	}

	@Override
	public ITableDefinition getParent() {
		return fParent;
	}

	@Override
	public String getName() {
		return fName;
	}

	@Override
	public IFieldDefinition getField(String name) {
		// Local fields are searched first, then each ancestor in turn. Returns null if no table in
		// the chain has the field.
		IFieldDefinition definition = fFields.get(name);
		if (definition == null && fParent != null) {
			definition = fParent.getField(name);
		}
		return definition;
	}

	@Override
	public Collection<? extends IFieldDefinition> getFields() {
		if (fParent == null) {
			// For a root table this is a view of the internal map's values; otherwise a new set is
			// built.
			return fFields.values();
		}
		// A set is enough because names never overlap with ancestors. For example, a parent with 3
		// fields and a child with 2 give 5. The order is unspecified.
		Collection<IFieldDefinition> fields = Sets.newHashSet(fFields.values());
		fields.addAll(fParent.getFields());
		return fields;
	}

	@Override
	public String toString() {
		return fName;
	}

	/** {@inheritDoc} */
	@Override
	public final int hashCode() {
		// Covers the whole parent chain and all local fields, but not the write concern.
		return Objects.hashCode(fName, fParent, fCatalog, fFields);
	}

	/** {@inheritDoc} */
	@Override
	public final boolean equals(Object object) {
		if (!(object instanceof TableDefinition)) {
			return false;
		}

		TableDefinition other = (TableDefinition) object;
		return Objects.equal(fName, other.fName) && Objects.equal(fParent, other.fParent)
		        && Objects.equal(fCatalog, other.fCatalog) && Objects.equal(fFields, other.fFields);
	}

	@Override
	public WriteConcern getWriteConcern() {
		// Walks up until some ancestor sets a write concern; returns null if none in the chain
		// does.
		if (fWriteConcern == null && getParent() != null) {
			return getParent().getWriteConcern();
		}
		return fWriteConcern;
	}

}
