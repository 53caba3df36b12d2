package com.dallerio.example;

/**
 * The example's entity; its id is a uuid string made by Hibernate.
 */
public class Item {

	/**
	 * Stays null until the entry is first saved; ItemBeforeView reads a null id as a new entry.
	 */
	private String id;

	private String name;

	private int quantity;

	// ids of related items, joined by the checkboxesEX tag
	private String related;

	// the entry date, from the hiddenDate tag
	private String created;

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

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getRelated() {
		return related;
	}

	public void setRelated(String related) {
		this.related = related;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}
}
