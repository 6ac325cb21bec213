/*
 * Checks FavoritesDB on Robolectric's SQLite: an inserted HealtyInfoItem is found by its id and
 * reads back field by field, and removeBy deletes it.
 */
package com.minovo.yixintong.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minovo.yixintong.base.db.DBhelper;
import com.minovo.yixintong.bean.HealtyInfoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDBTest {

	private FavoritesDB db;

	@Before
	public void setUp() {
		// Closing the shared handle first keeps the new FavoritesDB from reusing a connection left
		// by an earlier test.
		DBhelper.closeDB();
		db = new FavoritesDB();
	}

	private static HealtyInfoItem item() {
		HealtyInfoItem h = new HealtyInfoItem();
		h.setId(7);
		h.setLogoPath("http://127.0.0.1/logo.png");
		h.setTitle("孕期营养");
		h.setUrl("http://127.0.0.1/page/7");
		h.setSummary("摘要");
		h.setRelease_time("2015-03-01");
		return h;
	}

	@Test
	public void insertedItemExistsAndReadsBackInColumnOrder() throws Exception {
		db.insert(item());

		assertTrue(db.isExist(7));
		// Id 8 was never inserted, so isExist tells ids apart rather than reporting a non-empty
		// table.
		assertFalse(db.isExist(8));
		List<HealtyInfoItem> all = db.getAll();
		assertEquals(1, all.size());
		HealtyInfoItem h = all.get(0);
		assertEquals(7, h.getId());
		assertEquals("http://127.0.0.1/logo.png", h.getLogoPath());
		assertEquals("孕期营养", h.getTitle());
		assertEquals("http://127.0.0.1/page/7", h.getUrl());
		assertEquals("摘要", h.getSummary());
		assertEquals("2015-03-01", h.getRelease_time());
	}

	@Test
	public void removeByIdDeletesTheItem() throws Exception {
		db.insert(item());
		db.removeBy(7);

		assertFalse(db.isExist(7));
		assertTrue(db.getAll().isEmpty());
	}
}
