/*
 * The tests' stored record: a String id and a name. Notes are built by name and then saved through
 * the dao.
 */
package com.dallerio;

/**
 * The tests' entity, with a String id.
 */
public class Note {

	private String id;

	private String name;

	public Note() {
	}

	public Note(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
