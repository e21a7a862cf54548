/*
 * Gson-mapped bundle of contact data from one response: addresses, contacts, employees, projects
 * and address relations. Each list is typed with db entity classes rather than the DTOs of this
 * package.
 */
package ch.root.perigonmobile.api.dto;

import ch.root.perigonmobile.db.entity.Address;
import ch.root.perigonmobile.db.entity.AddressRelation;
import ch.root.perigonmobile.db.entity.Contact;
import ch.root.perigonmobile.db.entity.Employee;
import ch.root.perigonmobile.db.entity.Project;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactContainer
{
	@SerializedName("Addresses")
	public List<Address> addresses;

	@SerializedName("Contacts")
	public List<Contact> contacts;

	@SerializedName("Employees")
	public List<Employee> employees;

	@SerializedName("Projects")
	public List<Project> projects;

	/**
	 * The field is named relations, but its JSON key is AddressRelations.
	 */
	@SerializedName("AddressRelations")
	public List<AddressRelation> relations;
}
