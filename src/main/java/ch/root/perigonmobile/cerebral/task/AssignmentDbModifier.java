/*
 * Writes a batch of assignment DTOs into the local database through the injected DAOs.
 * saveAssignmentDto first stores the customer addresses with their clients, projects and
 * employees, then the assignment rows, and then, for each assignment, its links to employee
 * addresses, products and care plan tasks. Each step maps the DTOs to entity objects, collects
 * them into a set so that equal entities are written once, and passes an array to a DAO
 * insert-or-update call. An assignment that has no customer address id gets no assignment row, but
 * its links are still written.
 */
package ch.root.perigonmobile.cerebral.task;

import ch.root.perigonmobile.api.dto.Address;
import ch.root.perigonmobile.api.dto.Assignment;
import ch.root.perigonmobile.api.dto.CareTask;
import ch.root.perigonmobile.api.dto.Client;
import ch.root.perigonmobile.api.dto.Employee;
import ch.root.perigonmobile.api.dto.Project;
import ch.root.perigonmobile.data.entity.Product;
import ch.root.perigonmobile.data.enumeration.DegreeOfHelplessness;
import ch.root.perigonmobile.db.AddressDao;
import ch.root.perigonmobile.db.AssignmentDao;
import ch.root.perigonmobile.db.ClientDao;
import ch.root.perigonmobile.db.EmployeeDao;
import ch.root.perigonmobile.db.ProductDao;
import ch.root.perigonmobile.db.ProjectDao;
import ch.root.perigonmobile.db.entity.AssignmentToCarePlanTask;
import ch.root.perigonmobile.db.entity.AssignmentToEmployeeAddress;
import ch.root.perigonmobile.db.entity.AssignmentToProduct;
import ch.root.perigonmobile.util.ObjectUtils;
import ch.root.perigonmobile.util.aggregate.Aggregate;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

final public class AssignmentDbModifier {

    private final AssignmentDao _assignmentDao;
    private final AddressDao _addressDao;
    private final ProductDao _productDao;
    private final ProjectDao _projectDao;
    private final EmployeeDao _employeeDao;
    private final ClientDao _clientDao;

    /**
     * The constructor is package-private and is reached through dependency injection via the
     * factory's newInstance.
     */
    @Inject
    AssignmentDbModifier(AssignmentDao assignmentDao,
                         AddressDao addressDao,
                         ProductDao productDao,
                         ProjectDao projectDao,
                         EmployeeDao employeeDao,
                         ClientDao clientDao) {
        _assignmentDao = assignmentDao;
        _addressDao = addressDao;
        _productDao = productDao;
        _projectDao = projectDao;
        _employeeDao = employeeDao;
        _clientDao = clientDao;
    }

    /**
     * The order of these calls is required: customer addresses are written before the assignment
     * rows that carry their address ids, and link rows are written after the assignments they
     * name. The list itself must not be null.
     */
    void saveAssignmentDto(List<Assignment> assignments) {
        // A customer may be null here; saveCustomerAddresses drops the nulls before writing
        // anything.
        saveCustomerAddresses(Aggregate.of(assignments)
                .map(assignment -> assignment.customer)
                .toList());

        saveAssignment(assignments);

        // The links are written once per assignment, so three assignments that have products lead
        // to three separate product writes.
        for (var assignment : assignments) {
            saveEmployeeLinks(assignment.assignmentId, assignment.employees);
            saveProducts(assignment.assignmentId, assignment.products);
            saveCareTasks(assignment.assignmentId, assignment.careTasks);
        }
    }

    /**
     * Clients, projects and employees are read from the non-null addresses, and each of those
     * lists also drops its own nulls.
     */
    private void saveCustomerAddresses(List<Address> customerAddresses) {
        var nonNullCustomerAddresses = Aggregate.of(customerAddresses)
                .where(Objects::nonNull)
                .toList();

        // No empty check happens on this path, so an empty list still leads to an insertOrUpdate
        // call with an empty array.
        saveAddresses(nonNullCustomerAddresses);

        saveClients(Aggregate.of(nonNullCustomerAddresses)
                .map(address -> address.client)
                .where(Objects::nonNull)
                .toList());

        saveProjects(Aggregate.of(nonNullCustomerAddresses)
                .map(address -> address.project)
                .where(Objects::nonNull)
                .toList());

        saveEmployees(Aggregate.of(nonNullCustomerAddresses)
                .map(address -> address.employee)
                .where(Objects::nonNull)
                .toList());
    }

    private void saveAddresses(Iterable<Address> addresses) {
        var addressEntities = Aggregate.of(addresses)
                .map(ch.root.perigonmobile.db.entity.Address::fromAddress)
                .toSet();

        _addressDao.insertOrUpdate(addressEntities.toArray(new ch.root.perigonmobile.db.entity.Address[0]));
    }

    private void saveClients(List<Client> clients) {
        // An empty list returns early so that no DAO call is made.
        if (clients.isEmpty()) return;

        var clientEntities =
                Aggregate.of(clients)
                        .map(client -> new ch.root.perigonmobile.db.entity.Client(client.clientId, client.addressId, DegreeOfHelplessness.UNKNOWN))
                        .toSet();

        _clientDao.updateOrInsertClient(clientEntities.toArray(new ch.root.perigonmobile.db.entity.Client[0]));
    }

    private void saveProjects(List<Project> projects) {
        if (projects.isEmpty()) return;

        var projectEntities = Aggregate.of(projects)
                .map(project -> new ch.root.perigonmobile.db.entity.Project(project.projectId, project.addressId))
                .toSet();

        _projectDao.updateOrInsertProject(projectEntities.toArray(new ch.root.perigonmobile.db.entity.Project[0]));
    }

    private void saveEmployees(List<Employee> employees) {
        if (employees.isEmpty()) return;

        var employeesEntities = Aggregate.of(employees)
                .map(employee -> new ch.root.perigonmobile.db.entity.Employee(employee.employeeId, employee.addressId))
                .toSet();

        _employeeDao.updateOrInsertEmployee(employeesEntities.toArray(new ch.root.perigonmobile.db.entity.Employee[0]));
    }

    private void saveAssignment(List<Assignment> assignments) {
        if (assignments.isEmpty()) return;

        Set<ch.root.perigonmobile.db.entity.Assignment> assignmentEntities = new HashSet<>();
        for (var assignment : assignments) {
            // Only assignments whose customer address id resolves to a non-null value become rows;
            // the others are left out of the set.
            var customerAddressId = ObjectUtils.tryGet(assignment.customer, c -> c.addressId);
            if (customerAddressId != null) {
                assignmentEntities.add(new ch.root.perigonmobile.db.entity.Assignment(
                        assignment.assignmentId,
                        assignment.startDateTime,
                        assignment.endDateTime,
                        customerAddressId));
            }
        }

        // If every assignment was skipped, this still runs with an empty array, because the only
        // early return checks the input list.
        _assignmentDao.insertOrUpdate(assignmentEntities.toArray(new ch.root.perigonmobile.db.entity.Assignment[0]));
    }

    /**
     * Employee addresses are stored before the link rows that point to their address ids.
     */
    private void saveEmployeeLinks(UUID assignmentId, List<Address> employeeAddresses) {
        if (employeeAddresses == null || employeeAddresses.isEmpty()) return;

        saveAddresses(employeeAddresses);

        saveAssignmentToEmployeeAddressList(
                assignmentId,
                Aggregate.of(employeeAddresses).map(employeeAddress -> employeeAddress.addressId).toList());
    }

    private void saveAssignmentToEmployeeAddressList(UUID assignmentId, Iterable<UUID> addressEmployeeIds) {
        var assignmentToEmployeeAddressList = Aggregate.of(addressEmployeeIds)
                .map(addressEmployeeId -> new AssignmentToEmployeeAddress(assignmentId, addressEmployeeId))
                .toSet();

        // The empty check runs on the set, after mapping, and not on the input.
        if (assignmentToEmployeeAddressList.isEmpty()) return;

        _assignmentDao.insertOrUpdateAssignmentToEmployee(
                assignmentToEmployeeAddressList.toArray(new AssignmentToEmployeeAddress[0]));
    }

    private void saveProducts(UUID assignmentId, List<Product> products) {
        // A null or empty product list returns before any write.
        if (products == null || products.isEmpty()) return;

        var assignmentToProducts = Aggregate.of(products)
                .map(p -> new AssignmentToProduct(assignmentId, p.getProductId()))
                .toSet();

        // Product rows are written before the assignment-to-product links that refer to them.
        _productDao.insertProducts(ch.root.perigonmobile.db.entity.Product.fromProductList(products));
        _assignmentDao.insertOrUpdateAssignmentToProducts(assignmentToProducts.toArray(new AssignmentToProduct[0]));
    }

    private void saveCareTasks(UUID assignmentId, List<CareTask> careTasks) {
        if (careTasks == null || careTasks.isEmpty()) return;

        // The mapped ids are passed on as an Iterable without first being collected into a list.
        var carePlanTaskIds = Aggregate.of(careTasks)
                .map(careTask -> careTask.carePlanTaskId);

        saveCarePlanTasks(assignmentId, carePlanTaskIds);
    }

    private void saveCarePlanTasks(UUID assignmentId, Iterable<UUID> carePlanTaskIds) {
        var assignmentToCarePlanTasks = Aggregate.of(carePlanTaskIds)
                .map(carePlanTaskId -> new AssignmentToCarePlanTask(assignmentId, carePlanTaskId))
                .toSet();

        // If no care plan task ids are left, no DAO call is made.
        if (assignmentToCarePlanTasks.isEmpty()) return;

        _assignmentDao.insertOrUpdateAssignmentToCarePlanTasks(
                assignmentToCarePlanTasks.toArray(new AssignmentToCarePlanTask[0]));
    }

}
