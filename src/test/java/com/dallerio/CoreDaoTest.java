/*
 * Checks the coreDao bean on HSQLDB: listing plain, with a parameter and by range, loading by id,
 * and saving and deleting in each form the dao accepts.
 */
package com.dallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dallerio.core.dao.ICoreDao;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

/**
 * CoreDaoImpl on HSQLDB, through the Spring bean "coreDao".
 */
public class CoreDaoTest {

	private ICoreDao dao = TestContext.dao();

	@Test
	public void listsAndLoads() {
		Note[] notes = TestContext.notes("a", "b", "c");
		assertEquals(3, dao.list("from Note").size());
		assertEquals("[b]", TestContext.names(dao.list("from Note where name = ?", "b")));
		// The range skips the first row ("a") and allows up to 5, so only "b" and "c" come back.
		assertEquals("[b, c]", TestContext.names(dao.list("from Note order by name", 1, 5)));
		assertEquals("a", ((Note) dao.load(Note.class, notes[0].getId())).getName());
		// An unknown id gives null, not an exception.
		assertNull(dao.load(Note.class, "missing"));
	}

	@Test
	public void savesAndDeletes() {
		Note[] notes = TestContext.notes("a", "b", "c", "d");
		notes[0].setName("a2");
		// Saving one list both updates the changed "a2" and inserts the two new notes.
		dao.save(Arrays.asList(notes[0], new Note("e"), new Note("f")));
		assertEquals("[a2, b, c, d, e, f]", TestContext.names(dao.list("from Note order by name")));
		// Deleting works by class and ids, by an array or collection of entities, or by a single
		// entity; null in either form is accepted and deletes nothing.
		dao.del(Note.class, new Object[] { notes[1].getId() });
		dao.del(new Object[] { notes[2] });
		dao.del(Arrays.asList(notes[3]));
		dao.del((Object) notes[0]);
		dao.del((Collection<?>) null);
		dao.del((Object) null);
		assertEquals("[e, f]", TestContext.names(dao.list("from Note order by name")));
	}
}
