/*
 * Query helpers over ActiveAndroid that find, test for, reload or delete rows of a Model table,
 * reached through one eagerly created shared instance. Column names and where clauses go into the
 * SQL text as given, while values are bound through ? placeholders. The class also holds string
 * keys as public static fields.
 */
package com.belrenix.www.appstonemarket.json;

import com.activeandroid.Model;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

public final class EntityDao {
	private static EntityDao instance = new EntityDao();

	public static EntityDao getInstance() {
		return instance;
	}

	private EntityDao() {

	}

	/**
	 * 查询该类型的全部记录
	 */
	public <T extends Model> List<T> findAll(Class<T> type) {
		return new Select().from(type).execute();
	}

	public static String crmGroupKey = "BCT_CRM_GROUP";
	public static String itemTypeKey = "BCT_ITEM_TYPE";
	public static String itemProKey = "BCT_ITEM_PRO";
	public static String itemColorKey = "BCT_ITEM_COLOR";
	public static String itemLineKey = "BCT_ITEM_LINE";
	public static String lengthUnitKey = "BCT_ITEM_LENGTH_UNIT";

	public static String volumeUnitKey = "BCT_ITEM_VOLUME_UNIT";
	public static String areaUnitKey = "BCT_ITEM_AREA_UNIT";
	public static String qtyUnitKey = "BCT_ITEM_QTY_UNIT";
	public static String weightUnitKey = "BCT_ITEM_WEIGHT_UNIT";


	public String getPpCode() {

		return "TEM_PP_CODE";
	}

	public <T extends Model> boolean exists(Class<T> type, String field, Object... value) {
		// Fetches every matching row and returns true when one or more came back.
		return new Select().from(type).where(field + "= ?", value).execute().size() > 0;
	}

	public <T extends Model> void deleteByField(Class<T> type, String field, String value) {
		new com.activeandroid.query.Delete().from(type).where(field + "=?", value).execute();
	}

	public <T extends Model> List<T> findByField(Class<T> type, String field, String value) {
		return new Select().from(type).where(field + "=?", value).execute();
	}

	public <T extends Model> ArrayList<T> findWhere(Class<T> type, String where, Object... value) {
		ArrayList<T> records = new ArrayList<>();

		// An empty where string returns the whole table and ignores the values; a null where
		// throws NullPointerException at equals.
		for (Object t : where.equals("") ? new Select().from(type).execute()
				: new Select().from(type).where(where, value).execute()) {
			records.add((T) t);
		}

		return records;
	}

	public <T extends Model> T findFirst(Class<T> type, String where, Object... value) {
		return new Select().from(type).where(where, value).executeSingle();
	}

	/**
	 * When records is null the new list is local, so the caller receives nothing back.
	 */
	public <T extends Model> void reloadInto(ArrayList<T> records, Class<T> type, String where,
			Object... value) {
		if (records == null) {
			records = new ArrayList<>();
		} else {
			// Clearing first means the caller's list ends up holding only this query's rows.
			records.clear();
		}
		for (Object t : where.equals("") ? new Select().from(type).execute()
				: new Select().from(type).where(where, value).execute()) {
			records.add((T) t);
		}
	}

	public <T extends Model> ArrayList<T> findWhereOrdered(Class<T> type, String where,
			String orderField, Object... value) {
		ArrayList<T> records = new ArrayList<>();

		// Ordering is applied only on the filtered branch: with an empty where, the rows are not
		// sorted by orderField.
		for (Object t : where.equals("") ? new Select().from(type).execute()
				: new Select().from(type).where(where, value).orderBy(orderField).execute()) {
			records.add((T) t);
		}

		return records;
	}

	public <T extends Model> boolean existsByTwoFields(Class<T> type, String fieldName1,
			String fieldName2, String... fieldValues) {
		// Uses exactly the first two values: fewer than two throws ArrayIndexOutOfBoundsException,
		// and any extra values are ignored.
		return new Select().from(type).where(fieldName1 + "=? and " + fieldName2 + "=?", fieldValues[0], fieldValues[1]).execute().size() > 0;
	}

 
}
