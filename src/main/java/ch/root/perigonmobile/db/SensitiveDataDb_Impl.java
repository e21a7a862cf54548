/*
 * Turns the SensitiveDataDb schema into a working SQLite database for Room and hands out its data
 * access objects. createOpenHelper wires a RoomOpenHelper delegate that creates all nineteen
 * tables in a new file, drops them when the schema is rebuilt destructively, and checks each
 * table's shape against an expected description when RoomOpenHelper asks. The delegate also stores
 * the open connection in mDatabase before running the builder's callbacks. The same nineteen table
 * names recur in the create, drop, validate, invalidation-tracking and clear lists. The identity
 * hash written into room_master_table equals the one given to RoomOpenHelper.
 */
package ch.root.perigonmobile.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ch.root.perigonmobile.dao.SessionDao;
import ch.root.perigonmobile.dao.SessionDao_Impl;
import ch.root.perigonmobile.infrastructure.task.db.TaskDao;
import ch.root.perigonmobile.infrastructure.task.db.TaskDao_Impl;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.BinAssignmentDao;
import ch.root.perigonmobile.shouldbeininfrastructuremodule.BinAssignmentDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of SensitiveDataDb ("sensitive-data.db"). Room.databaseBuilder finds it by
 * name. The schema is the one the DAO implementations query; each DAO is created once, lazily.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SensitiveDataDb_Impl extends SensitiveDataDb {
  // Holds the single ResourceGroupDao_Impl that resourceGroupDao() returns. It is null until that
  // getter first runs, and no code here resets it afterwards. The field is volatile so that a
  // thread reading it on the unlocked fast path sees the object fully built by whichever thread
  // assigned it inside the synchronized block. Without volatile, that reader could see the
  // reference before the constructor's writes.
  private volatile ResourceGroupDao _resourceGroupDao;
  // Cache for getResourceDao(). The first call fills it with a ResourceDao_Impl bound to this
  // database, and every later call from any thread returns that same instance.
  private volatile ResourceDao _resourceDao;
  // Cache for assessmentDao(). It stays null until first requested, so no AssessmentDao_Impl is
  // ever built for a process that never asks for one.
  private volatile AssessmentDao _assessmentDao;
  // Cache for assignmentDao(). It is written once, under the database monitor, and from then on it
  // is read without locking.
  private volatile AssignmentDao _assignmentDao;
  // Cache for besaAssessmentDao(). The BesaAssessmentDao_Impl it holds is constructed with this
  // database object as its only argument.
  private volatile BesaAssessmentDao _besaAssessmentDao;
  // Cache for binAssignmentDao(). Its type is imported from another package, yet the getter that
  // exposes it is package-private, so only code in this package can reach it through the database.
  private volatile BinAssignmentDao _binAssignmentDao;
  // Cache for the package-private cerebralCustomerListRoomDao(). It stays null until the first
  // call builds a CerebralCustomerListRoomDao_Impl.
  private volatile CerebralCustomerListRoomDao _cerebralCustomerListRoomDao;
  // Cache for clientDao(). Once built, it holds one ClientDao_Impl that is shared by all callers.
  private volatile ClientDao _clientDao;
  // Cache for addressDao(). Like every DAO field here, it is assigned only inside
  // synchronized(this), and only after a second null check.
  private volatile AddressDao _addressDao;
  // Cache for getAddressRelationDao(). It is built lazily as an AddressRelationDao_Impl bound to
  // this database.
  private volatile AddressRelationDao _addressRelationDao;
  // Cache for getContactDao(). Null means the DAO has not been built yet. A non-null value is
  // returned directly without taking the lock.
  private volatile ContactDao _contactDao;
  // Cache for employeeDao(). It is created on the first request and kept for the life of this
  // database object, because nothing here clears it.
  private volatile EmployeeDao _employeeDao;
  // Cache for productDao(). One ProductDao_Impl serves every caller once it exists.
  private volatile ProductDao _productDao;
  // Cache for projectDao(). The double-checked getter assigns it at most once.
  private volatile ProjectDao _projectDao;
  // Cache for sessionDao(). SessionDao and SessionDao_Impl are imported from the dao package
  // rather than declared in this one.
  private volatile SessionDao _sessionDao;
  // Cache that only cerebralTaskListRoomDao() fills and reads. The getter's name differs from this
  // field's name, but no other code here touches the field.
  private volatile CerebralTaskRoomDao _cerebralTaskRoomDao;
  // Cache for taskDao(). TaskDao and TaskDao_Impl are imported from the infrastructure task db
  // package.
  private volatile TaskDao _taskDao;
  // Cache for irSensorDao(), the last of the eighteen lazily built DAO fields. The converter map
  // in getRequiredTypeConverters lists the same eighteen DAO types.
  private volatile IrSensorDao _irSensorDao;

  // Builds the SupportSQLiteOpenHelper that every connection to this database goes through. A
  // RoomOpenHelper callback carries all the schema logic, and the factory from the configuration
  // turns that callback plus a name into a concrete helper. RoomDatabase calls this while it
  // initialises from the builder's DatabaseConfiguration, so a change here affects every open of
  // the file, whether it is new, being upgraded or already current.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate declares schema version 1. The first hash string passed after the delegate is
    // the identity hash. RoomOpenHelper compares it with the value stored in room_master_table
    // whenever the file is opened, and createAllTables inserts exactly this literal, so the two
    // strings must change together. The second string is passed as the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Issues the DDL for the whole schema, then records the identity row. Every CREATE uses IF
      // NOT EXISTS, so running it on a file where some tables already exist leaves those tables
      // untouched and only adds the missing ones. It never alters an existing table to fit the
      // definitions here.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // address is keyed by the text column address_id. Apart from the key, only
        // coordinate_accuracy is NOT NULL, and every other column may hold null, including
        // longitude and latitude stored as REAL. first_name and last_name each sit next to a
        // _normalized column, and nothing in this schema keeps each pair in step.
        db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`address_id` TEXT NOT NULL, `address_number` INTEGER, `first_name` TEXT, `first_name_normalized` TEXT, `last_name` TEXT, `last_name_normalized` TEXT, `street` TEXT, `postal_code` TEXT, `city` TEXT, `prefix` TEXT, `title` TEXT, `birth_date` TEXT, `social_security_number` TEXT, `longitude` REAL, `latitude` REAL, `coordinate_accuracy` INTEGER NOT NULL, `address_type` INTEGER, PRIMARY KEY(`address_id`))");
        // address_relation has a two-column key, so there is one row per ordered (from_address_id,
        // to_address_id) pair. Inserting ('a','b') twice conflicts on the key, while ('a','b') and
        // ('b','a') are two separate rows. position is NOT NULL. valid_from and valid_thru are
        // nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `address_relation` (`from_address_id` TEXT NOT NULL, `to_address_id` TEXT NOT NULL, `relation_name` TEXT, `position` INTEGER NOT NULL, `comment` TEXT, `valid_from` TEXT, `valid_thru` TEXT, PRIMARY KEY(`from_address_id`, `to_address_id`))");
        // Besides its key, an assessment row carries four nullable text ids. None of them is
        // declared as a foreign key, so SQLite does not check that they point at existing rows in
        // any other table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `assessment` (`assessment_id` TEXT NOT NULL, `client_id` TEXT, `form_definition_id` TEXT, `work_report_item_id` TEXT, `care_plan_task_id` TEXT, PRIMARY KEY(`assessment_id`))");
        // The backquotes around every name matter here. end is an SQL keyword, and quoting lets
        // assignment use it as a column name. start and end are both nullable TEXT, and
        // customer_address_id is a plain unchecked text reference.
        db.execSQL("CREATE TABLE IF NOT EXISTS `assignment` (`assignment_id` TEXT NOT NULL, `start` TEXT, `end` TEXT, `customer_address_id` TEXT, PRIMARY KEY(`assignment_id`))");
        // A link table made only of its two key columns, both NOT NULL. The composite key rejects
        // a second row with the same (assignment_id, care_plan_task_id) pair, so the table behaves
        // as a set of pairs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `assignment_to_care_plan_task` (`assignment_id` TEXT NOT NULL, `care_plan_task_id` TEXT NOT NULL, PRIMARY KEY(`assignment_id`, `care_plan_task_id`))");
        // Same link shape as the previous table, pairing an assignment id with an address id.
        // There is at most one row per distinct pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS `assignment_to_employee_address` (`assignment_id` TEXT NOT NULL, `address_id` TEXT NOT NULL, PRIMARY KEY(`assignment_id`, `address_id`))");
        // Link table pairing assignment ids with product ids. A product may appear under many
        // assignments and an assignment may list many products, but each pair appears at most
        // once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `assignment_to_product` (`assignment_id` TEXT NOT NULL, `product_id` TEXT NOT NULL, PRIMARY KEY(`assignment_id`, `product_id`))");
        // besa_assessment stores one wide row per assessment. Only besa_assessment_id is NOT NULL;
        // every other column is nullable. The columns come in runs, each introduced by a
        // SectionRelevancesN column, and many base columns are followed by a matching Feasibility
        // INTEGER column and sometimes an Other TEXT column. Any column added, removed or retyped
        // here must be mirrored in this table's validation map, or a newly created file fails its
        // own check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `besa_assessment` (`besa_assessment_id` TEXT NOT NULL, `createDateTime` TEXT, `client_id` TEXT, `createdByName` TEXT, `lockedByName` TEXT, `lockDateTime` TEXT, `A0001` INTEGER, `A0001Feasibility` INTEGER, `B0001` TEXT, `B0001Feasibility` INTEGER, `B0002` TEXT, `B0002Feasibility` INTEGER, `C0001` TEXT, `C0001Feasibility` INTEGER, `SectionRelevances1` INTEGER, `A0101` INTEGER, `A0101Feasibility` INTEGER, `A0102` INTEGER, `A0102Feasibility` INTEGER, `A0103` INTEGER, `A0103Feasibility` INTEGER, `A0104` INTEGER, `A0104Feasibility` INTEGER, `A0105` INTEGER, `A0105Feasibility` INTEGER, `A0106` INTEGER, `A0106Feasibility` INTEGER, `A0107` TEXT, `B0103` INTEGER, `B0103Feasibility` INTEGER, `B010501` INTEGER, `B010501Other` TEXT, `B010501Feasibility` INTEGER, `B010502` INTEGER, `B010502Feasibility` INTEGER, `B010601` INTEGER, `B010601Other` TEXT, `B010601Feasibility` INTEGER, `B010602` INTEGER, `B010602Feasibility` INTEGER, `B0107` TEXT, `C0102` INTEGER, `C0102Feasibility` INTEGER, `C0107` TEXT, `SectionRelevances2` INTEGER, `A0201` INTEGER, `A0201Other` TEXT, `A0201Feasibility` INTEGER, `A020201` INTEGER, `A020201Feasibility` INTEGER, `A020202` INTEGER, `A020202Feasibility` INTEGER, `A0203` TEXT, `B0201` INTEGER, `B0201Feasibility` INTEGER, `B020201` INTEGER, `B020201Feasibility` INTEGER, `B020202` INTEGER, `B020202Feasibility` INTEGER, `B0203` TEXT, `C0203` TEXT, `SectionRelevances3` INTEGER, `A0301` INTEGER, `A0301Feasibility` INTEGER, `A0302` INTEGER, `A0302Feasibility` INTEGER, `A0303` INTEGER, `A0303Feasibility` INTEGER, `A0304` INTEGER, `A0304Feasibility` INTEGER, `A0305` TEXT, `B030101` INTEGER, `B030101Feasibility` INTEGER, `B030102` INTEGER, `B030102Other` TEXT, `B030102Feasibility` INTEGER, `B030103` INTEGER, `B030103Other` TEXT, `B030103Feasibility` INTEGER, `B030104` INTEGER, `B030104Other` TEXT, `B030104Feasibility` INTEGER, `B030105` TEXT, `B030105Feasibility` INTEGER, `B0302` INTEGER, `B0302Feasibility` INTEGER, `B0303` INTEGER, `B0303Feasibility` INTEGER, `B0305` TEXT, `C0305` TEXT, `SectionRelevances4` INTEGER, `A0401` INTEGER, `A0401Feasibility` INTEGER, `A0402` INTEGER, `A0402Feasibility` INTEGER, `A0403` INTEGER, `A0403Feasibility` INTEGER, `A0404` TEXT, `B0401` INTEGER, `B0401Feasibility` INTEGER, `B0404` TEXT, `C0404` TEXT, `SectionRelevances5` INTEGER, `A0501` INTEGER, `A0501Feasibility` INTEGER, `A0502` INTEGER, `A0502Feasibility` INTEGER, `A0503` INTEGER, `A0503Feasibility` INTEGER, `A0504` INTEGER, `A0504Other` TEXT, `A0504Feasibility` INTEGER, `A0505` TEXT, `B050201` INTEGER, `B050201Feasibility` INTEGER, `B050202` INTEGER, `B050202Other` TEXT, `B050202Feasibility` INTEGER, `B050301` INTEGER, `B050301Feasibility` INTEGER, `B050302` INTEGER, `B050302Other` TEXT, `B050302Feasibility` INTEGER, `B050401` INTEGER, `B050401Other` TEXT, `B050401Feasibility` INTEGER, `B050402` INTEGER, `B050402Other` TEXT, `B050402Feasibility` INTEGER, `B0505` TEXT, `C0502` INTEGER, `C0502Feasibility` INTEGER, `C0505` TEXT, `SectionRelevances6` INTEGER, `A0601` INTEGER, `A0601Feasibility` INTEGER, `A0602` INTEGER, `A0602Other` TEXT, `A0602Feasibility` INTEGER, `A0603` TEXT, `B0601` INTEGER, `B0601Feasibility` INTEGER, `B0602` INTEGER, `B0602Other` TEXT, `B0602Feasibility` INTEGER, `B0603` TEXT, `C0601` INTEGER, `C0601Feasibility` INTEGER, `C0603` TEXT, `SectionRelevances7` INTEGER, `A0701` INTEGER, `A0701Feasibility` INTEGER, `A0702` INTEGER, `A0702Other` TEXT, `A0702Feasibility` INTEGER, `A0703` INTEGER, `A0703Feasibility` INTEGER, `A0704` TEXT, `A0704Feasibility` INTEGER, `A0705` INTEGER, `A0705Feasibility` INTEGER, `A0706` TEXT, `B0706` TEXT, `C0701` INTEGER, `C0701Feasibility` INTEGER, `C0706` TEXT, `SectionRelevances8` INTEGER, `A0801` INTEGER, `A0801Feasibility` INTEGER, `A0802` INTEGER, `A0802Feasibility` INTEGER, `A0803` INTEGER, `A0803Feasibility` INTEGER, `A0804` TEXT, `B0801` INTEGER, `B0801Feasibility` INTEGER, `B080301` INTEGER, `B080301Feasibility` INTEGER, `B080302` INTEGER, `B080302Feasibility` INTEGER, `B0804` TEXT, `C0804` TEXT, `SectionRelevances9` INTEGER, `A0901` INTEGER, `A0901Feasibility` INTEGER, `A0902` INTEGER, `A0902Feasibility` INTEGER, `A0903` INTEGER, `A0903Feasibility` INTEGER, `A0904` TEXT, `B0904` TEXT, `C0904` TEXT, `SectionRelevances10` INTEGER, `A1001` INTEGER, `A1001Feasibility` INTEGER, `A1002` INTEGER, `A1002Feasibility` INTEGER, `A1003` INTEGER, `A1003Other` TEXT, `A1003Feasibility` INTEGER, `A1004` INTEGER, `A1004Feasibility` INTEGER, `A1005` TEXT, `B1002` INTEGER, `B1002Feasibility` INTEGER, `B1003` INTEGER, `B1003Other` TEXT, `B1003Feasibility` INTEGER, `B1004` INTEGER, `B1004Other` TEXT, `B1004Feasibility` INTEGER, `B1005` TEXT, `C1002` INTEGER, `C1002Feasibility` INTEGER, `C1005` TEXT, `SectionRelevances11` INTEGER, `A1101` INTEGER, `A1101Feasibility` INTEGER, `A1102` INTEGER, `A1102Other` TEXT, `A1102Feasibility` INTEGER, `A1103` TEXT, `B110201` INTEGER, `B110201Other` TEXT, `B110201Feasibility` INTEGER, `B110202` TEXT, `B110202Feasibility` INTEGER, `B1103` TEXT, `C1101` INTEGER, `C1101Feasibility` INTEGER, `C1103` TEXT, `SectionRelevances12` INTEGER, `A1201` INTEGER, `A1201Feasibility` INTEGER, `A1202` INTEGER, `A1202Other` TEXT, `A1202Feasibility` INTEGER, `A1203` INTEGER, `A1203Other` TEXT, `A1203Feasibility` INTEGER, `A1204` INTEGER, `A1204Feasibility` INTEGER, `A1205` INTEGER, `A1205Other` TEXT, `A1205Feasibility` INTEGER, `A1206` INTEGER, `A1206Feasibility` INTEGER, `A1207` INTEGER, `A1207Feasibility` INTEGER, `A1208` TEXT, `B120101` INTEGER, `B120101Feasibility` INTEGER, `B120102` TEXT, `B120102Feasibility` INTEGER, `B1203` INTEGER, `B1203Other` TEXT, `B1203Feasibility` INTEGER, `B1205` INTEGER, `B1205Other` TEXT, `B1205Feasibility` INTEGER, `B1208` TEXT, `C1201` INTEGER, `C1201Feasibility` INTEGER, `C1208` TEXT, `SectionRelevances13` INTEGER, `A1301` INTEGER, `A1301Feasibility` INTEGER, `A1302` TEXT, `B130101` INTEGER, `B130101Feasibility` INTEGER, `B130102` INTEGER, `B130102Other` TEXT, `B130102Feasibility` INTEGER, `B1302` TEXT, `C1302` TEXT, `SectionRelevances14` INTEGER, `A140101` INTEGER, `A140101Feasibility` INTEGER, `A140102` INTEGER, `A140102Feasibility` INTEGER, `A140102Other` TEXT, `A140201` INTEGER, `A140201Feasibility` INTEGER, `A140202` INTEGER, `A140202Feasibility` INTEGER, `A1403` TEXT, `B140101` INTEGER, `B140101Feasibility` INTEGER, `B140102` INTEGER, `B140102Other` TEXT, `B140102Feasibility` INTEGER, `B140201` INTEGER, `B140201Feasibility` INTEGER, `B140202` INTEGER, `B140202Feasibility` INTEGER, `B1403` TEXT, `C1401` INTEGER, `C1401Feasibility` INTEGER, `C1403` TEXT, `SectionRelevances15` INTEGER, `A1501` INTEGER, `A1501Feasibility` INTEGER, `A1502` INTEGER, `A1502Other` TEXT, `A1502Feasibility` INTEGER, `A1503` TEXT, `B1501` INTEGER, `B1501Feasibility` INTEGER, `B1502` INTEGER, `B1502Other` TEXT, `B1502Feasibility` INTEGER, `B1503` TEXT, `C1502` INTEGER, `C1502Feasibility` INTEGER, `C1503` TEXT, `SectionRelevances16` INTEGER, `A1601` INTEGER, `A1601Feasibility` INTEGER, `A1602` INTEGER, `A1602Feasibility` INTEGER, `A1603` INTEGER, `A1603Feasibility` INTEGER, `A1604` INTEGER, `A1604Feasibility` INTEGER, `A1605` INTEGER, `A1605Other` TEXT, `A1605Feasibility` INTEGER, `A1606` TEXT, `B1601` INTEGER, `B1601Feasibility` INTEGER, `B1602` INTEGER, `B1602Feasibility` INTEGER, `B1603` INTEGER, `B1603Feasibility` INTEGER, `B1605` INTEGER, `B1605Other` TEXT, `B1605Feasibility` INTEGER, `B1606` TEXT, `C1603` INTEGER, `C1603Feasibility` INTEGER, `C1606` TEXT, `SectionRelevances99` INTEGER, `A9901` TEXT, `A9902` INTEGER, `A9902Other` TEXT, `A9903` INTEGER, `A9903Other` TEXT, `A9904` INTEGER, `A9905` INTEGER, `A9906` INTEGER, `A9906Other` TEXT, `A9907` INTEGER, `A9907Other` TEXT, `A9908` INTEGER, `A9909` INTEGER, `A991001` INTEGER, `A991002` INTEGER, `A991002Other` TEXT, `A991003` INTEGER, `A991003Other` TEXT, `A9911` INTEGER, `A9911Other` TEXT, `A9912` INTEGER, `A9913` TEXT, `B9901` INTEGER, `B9901Other` TEXT, `B9902` TEXT, `B9903` INTEGER, `B9903Other` TEXT, `B9913` TEXT, `C990101` INTEGER, `C990101Other` TEXT, `C990102` INTEGER, `C990103` INTEGER, `C990103Other` TEXT, `C990104` TEXT, `C990105` INTEGER, `C9903` INTEGER, `C9903Other` TEXT, `C9913` TEXT, PRIMARY KEY(`besa_assessment_id`))");
        // client links to an address only by the value in address_id. There is no REFERENCES
        // clause, so an id with no matching address row is stored without complaint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `client` (`client_id` TEXT NOT NULL, `address_id` TEXT, `helplessness_degree` TEXT, PRIMARY KEY(`client_id`))");
        // For each channel, contact keeps a text value and a matching _description column, all
        // nullable. main_entry is the one NOT NULL column besides the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`contact_id` TEXT NOT NULL, `address_id` TEXT, `description` TEXT, `perigon_mobile` TEXT, `phone_business` TEXT, `phone_business_description` TEXT, `phone_private` TEXT, `phone_private_description` TEXT, `fax_business` TEXT, `fax_business_description` TEXT, `fax_private` TEXT, `fax_private_description` TEXT, `mobile_phone_business` TEXT, `mobile_phone_business_description` TEXT, `mobile_phone_private` TEXT, `mobile_phone_private_description` TEXT, `email_business` TEXT, `email_business_description` TEXT, `email_private` TEXT, `email_private_description` TEXT, `web_business` TEXT, `web_business_description` TEXT, `web_private` TEXT, `web_private_description` TEXT, `main_entry` INTEGER NOT NULL, PRIMARY KEY(`contact_id`))");
        // employee maps an employee id to a nullable address id and holds nothing else.
        db.execSQL("CREATE TABLE IF NOT EXISTS `employee` (`employee_id` TEXT NOT NULL, `address_id` TEXT, PRIMARY KEY(`employee_id`))");
        // ir_sensor's key is (device_id, project_id), which mixes TEXT and INTEGER, so one device
        // can appear once per project. The row keeps its own nullable last_name and first_name
        // alongside client_id and address_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ir_sensor` (`device_id` TEXT NOT NULL, `project_id` INTEGER NOT NULL, `client_id` TEXT, `address_id` TEXT, `last_name` TEXT, `first_name` TEXT, PRIMARY KEY(`device_id`, `project_id`))");
        // product declares product_id as its sixth column, yet it is the only key column, because
        // the position of a column in the table does not affect the key. billable and for_trainees
        // are the only other NOT NULL columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`article_id` TEXT, `bfs_relevance` TEXT, `billable` INTEGER NOT NULL, `for_trainees` INTEGER NOT NULL, `name` TEXT, `product_id` TEXT NOT NULL, `product_type` TEXT, `unit` TEXT, `tacs_code` TEXT, `note` TEXT, `decimal_format` INTEGER, PRIMARY KEY(`product_id`))");
        // project is keyed by an INTEGER id. Most other tables here use TEXT ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `project` (`project_id` INTEGER NOT NULL, `address_id` TEXT, PRIMARY KEY(`project_id`))");
        // resource has the same id-plus-address shape as employee, with an extra nullable
        // resource_type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `resource` (`resource_id` TEXT NOT NULL, `address_id` TEXT, `resource_type` TEXT, PRIMARY KEY(`resource_id`))");
        // resource_group requires read_access as a NOT NULL INTEGER, while name may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `resource_group` (`resource_group_id` TEXT NOT NULL, `name` TEXT, `read_access` INTEGER NOT NULL, PRIMARY KEY(`resource_group_id`))");
        // Membership link between resources and resource groups. Because of the composite key, a
        // given resource is recorded in a given group at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `resource_group_membership` (`resource_id` TEXT NOT NULL, `resource_group_id` TEXT NOT NULL, PRIMARY KEY(`resource_id`, `resource_group_id`))");
        // session is a plain id/value table. id is the key, so a second insert with the same id
        // conflicts on it, and value may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`id`))");
        // tasks uses camelCase column names, unlike the snake_case tables before it, and the
        // validation map must spell them the same way. Eight columns are NOT NULL, including
        // dateTime as INTEGER and duration as TEXT. assigneeId, recurrence, endsBy and completedOn
        // may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `recipientId` TEXT NOT NULL, `customerId` TEXT NOT NULL, `serviceId` TEXT NOT NULL, `dateTime` INTEGER NOT NULL, `duration` TEXT NOT NULL, `assigneeId` TEXT, `recurrence` TEXT, `endsBy` INTEGER, `completedOn` INTEGER, PRIMARY KEY(`id`))");
        // room_master_table holds the schema identity row. It is not in dropAllTables' list, so it
        // survives a destructive rebuild, and IF NOT EXISTS lets the next createAllTables reuse
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row: running this again
        // replaces the stored hash rather than adding a second row. The literal must equal the
        // identity hash passed to RoomOpenHelper together with this delegate. Otherwise opening
        // the file fails Room's integrity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a285a20ebc98e181188cb0cfb721bee')");
      }

      // Drops every entity table, then notifies each registered RoomDatabase.Callback through
      // onDestructiveMigration. RoomOpenHelper uses this when the stored schema cannot be migrated
      // and destructive fallback is allowed, and it then rebuilds with createAllTables. All rows
      // in these nineteen tables are lost.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // IF EXISTS keeps a drop from failing when its table was never created, so a partly built
        // file can still be reset.
        db.execSQL("DROP TABLE IF EXISTS `address`");
        db.execSQL("DROP TABLE IF EXISTS `address_relation`");
        db.execSQL("DROP TABLE IF EXISTS `assessment`");
        db.execSQL("DROP TABLE IF EXISTS `assignment`");
        db.execSQL("DROP TABLE IF EXISTS `assignment_to_care_plan_task`");
        db.execSQL("DROP TABLE IF EXISTS `assignment_to_employee_address`");
        db.execSQL("DROP TABLE IF EXISTS `assignment_to_product`");
        db.execSQL("DROP TABLE IF EXISTS `besa_assessment`");
        db.execSQL("DROP TABLE IF EXISTS `client`");
        db.execSQL("DROP TABLE IF EXISTS `contact`");
        db.execSQL("DROP TABLE IF EXISTS `employee`");
        db.execSQL("DROP TABLE IF EXISTS `ir_sensor`");
        db.execSQL("DROP TABLE IF EXISTS `product`");
        db.execSQL("DROP TABLE IF EXISTS `project`");
        db.execSQL("DROP TABLE IF EXISTS `resource`");
        db.execSQL("DROP TABLE IF EXISTS `resource_group`");
        db.execSQL("DROP TABLE IF EXISTS `resource_group_membership`");
        db.execSQL("DROP TABLE IF EXISTS `session`");
        db.execSQL("DROP TABLE IF EXISTS `tasks`");
        // mCallbacks holds the builder's callbacks and may be null when none were added. It is
        // read once into a local before the null check. The callbacks run only after every drop
        // has finished, so each one sees the database without these tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Passes the new-database event on to the builder's callbacks, if there are any.
      // RoomOpenHelper calls this after createAllTables, so the callbacks can already write into
      // the freshly created tables.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Null when the builder registered no callbacks; the loop is then skipped entirely.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs every time a connection is opened, after any creation or migration has finished.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The connection is stored before anything else so that the tracker setup, and every
        // callback that follows, work with the same database RoomDatabase now holds.
        mDatabase = db;
        // Sets up invalidation tracking on this connection so that changes to the tables listed in
        // createInvalidationTracker can reach observers. The callbacks run after this, once
        // tracking is in place.
        internalInitInvalidationTracker(db);
        // Same null-tolerant loop as in onCreate. An empty or absent callback list just does
        // nothing.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Before any migration runs, drops any FTS content-sync triggers Room may have installed.
      // None of the tables created here is an FTS table, so on this schema there is normally
      // nothing to remove.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because there are no FTS tables and no views in this schema, so nothing has to
      // be rebuilt after a migration.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Compares each of the nineteen tables on disk with the shape this class expects, one table
      // at a time in a fixed order, and stops at the first difference. RoomOpenHelper calls it
      // after migrations. A false result carries both descriptions and makes the open fail, so
      // DAOs never run against a table whose columns differ from these definitions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The capacity hint of 17 equals the number of address columns in both the CREATE
        // statement and the entries that follow. It only sizes the map, and a wrong value would
        // not change the comparison.
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(17);
        // The arguments are column name, declared type, NOT NULL flag, position in the primary key
        // (0 when the column is not part of the key), default value, and origin. For address_id
        // they are "TEXT", true, 1: text, NOT NULL, and first and only key column, matching
        // PRIMARY KEY(`address_id`). The null default matches a CREATE statement with no DEFAULT
        // clause.
        _columnsAddress.put("address_id", new TableInfo.Column("address_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("address_number", new TableInfo.Column("address_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("first_name_normalized", new TableInfo.Column("first_name_normalized", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("last_name_normalized", new TableInfo.Column("last_name_normalized", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("postal_code", new TableInfo.Column("postal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("birth_date", new TableInfo.Column("birth_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("social_security_number", new TableInfo.Column("social_security_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The true flag mirrors NOT NULL on coordinate_accuracy in the CREATE statement. If only
        // one of the two were changed, a freshly created file would fail its own validation.
        _columnsAddress.put("coordinate_accuracy", new TableInfo.Column("coordinate_accuracy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("address_type", new TableInfo.Column("address_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statement declares no foreign keys and no
        // indexes, so the table on disk is expected to have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        // Combines the name, columns, foreign keys and indexes into the expected description that
        // is compared with the live table.
        final TableInfo _infoAddress = new TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        // Reads the table's actual columns, foreign keys and indexes from the open database. A
        // missing table reads back with no columns, so it also fails the comparison.
        final TableInfo _existingAddress = TableInfo.read(db, "address");
        // Returns on the first table that differs, so later tables are not examined and one run
        // reports at most one mismatch.
        if (!_infoAddress.equals(_existingAddress)) {
          // The message starts with the table name and, in parentheses, the label given in this
          // literal. It then prints the expected description after " Expected:" and the
          // description read from disk after " Found:", each on its own line.
          return new RoomOpenHelper.ValidationResult(false, "address(Address).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        // address_relation has seven columns, two of which form the key.
        final HashMap<String, TableInfo.Column> _columnsAddressRelation = new HashMap<String, TableInfo.Column>(7);
        // Key position 1 here and position 2 on the next entry encode the column order of PRIMARY
        // KEY(`from_address_id`, `to_address_id`). They must follow the order used in the CREATE
        // statement.
        _columnsAddressRelation.put("from_address_id", new TableInfo.Column("from_address_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressRelation.put("to_address_id", new TableInfo.Column("to_address_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressRelation.put("relation_name", new TableInfo.Column("relation_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // position carries the NOT NULL flag, as in the table definition, even though it is not
        // part of the key.
        _columnsAddressRelation.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressRelation.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressRelation.put("valid_from", new TableInfo.Column("valid_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressRelation.put("valid_thru", new TableInfo.Column("valid_thru", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddressRelation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddressRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddressRelation = new TableInfo("address_relation", _columnsAddressRelation, _foreignKeysAddressRelation, _indicesAddressRelation);
        final TableInfo _existingAddressRelation = TableInfo.read(db, "address_relation");
        if (!_infoAddressRelation.equals(_existingAddressRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "address_relation(AddressRelation).\n"
                  + " Expected:\n" + _infoAddressRelation + "\n"
                  + " Found:\n" + _existingAddressRelation);
        }
        // assessment has five text columns, and only the key is required.
        final HashMap<String, TableInfo.Column> _columnsAssessment = new HashMap<String, TableInfo.Column>(5);
        _columnsAssessment.put("assessment_id", new TableInfo.Column("assessment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("form_definition_id", new TableInfo.Column("form_definition_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("work_report_item_id", new TableInfo.Column("work_report_item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("care_plan_task_id", new TableInfo.Column("care_plan_task_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssessment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssessment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssessment = new TableInfo("assessment", _columnsAssessment, _foreignKeysAssessment, _indicesAssessment);
        final TableInfo _existingAssessment = TableInfo.read(db, "assessment");
        if (!_infoAssessment.equals(_existingAssessment)) {
          return new RoomOpenHelper.ValidationResult(false, "assessment(Assessment).\n"
                  + " Expected:\n" + _infoAssessment + "\n"
                  + " Found:\n" + _existingAssessment);
        }
        // assignment has four columns. The end column is described by its plain name, because
        // backquotes are SQL quoting and not part of the name.
        final HashMap<String, TableInfo.Column> _columnsAssignment = new HashMap<String, TableInfo.Column>(4);
        _columnsAssignment.put("assignment_id", new TableInfo.Column("assignment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignment.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignment.put("end", new TableInfo.Column("end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignment.put("customer_address_id", new TableInfo.Column("customer_address_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssignment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssignment = new TableInfo("assignment", _columnsAssignment, _foreignKeysAssignment, _indicesAssignment);
        final TableInfo _existingAssignment = TableInfo.read(db, "assignment");
        if (!_infoAssignment.equals(_existingAssignment)) {
          return new RoomOpenHelper.ValidationResult(false, "assignment(Assignment).\n"
                  + " Expected:\n" + _infoAssignment + "\n"
                  + " Found:\n" + _existingAssignment);
        }
        // In this link-table description both columns are key parts (positions 1 and 2) and NOT
        // NULL, and there are no other columns.
        final HashMap<String, TableInfo.Column> _columnsAssignmentToCarePlanTask = new HashMap<String, TableInfo.Column>(2);
        _columnsAssignmentToCarePlanTask.put("assignment_id", new TableInfo.Column("assignment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentToCarePlanTask.put("care_plan_task_id", new TableInfo.Column("care_plan_task_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignmentToCarePlanTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssignmentToCarePlanTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssignmentToCarePlanTask = new TableInfo("assignment_to_care_plan_task", _columnsAssignmentToCarePlanTask, _foreignKeysAssignmentToCarePlanTask, _indicesAssignmentToCarePlanTask);
        final TableInfo _existingAssignmentToCarePlanTask = TableInfo.read(db, "assignment_to_care_plan_task");
        if (!_infoAssignmentToCarePlanTask.equals(_existingAssignmentToCarePlanTask)) {
          return new RoomOpenHelper.ValidationResult(false, "assignment_to_care_plan_task(AssignmentToCarePlanTask).\n"
                  + " Expected:\n" + _infoAssignmentToCarePlanTask + "\n"
                  + " Found:\n" + _existingAssignmentToCarePlanTask);
        }
        // Same two-part key shape, for the link between assignments and addresses.
        final HashMap<String, TableInfo.Column> _columnsAssignmentToEmployeeAddress = new HashMap<String, TableInfo.Column>(2);
        _columnsAssignmentToEmployeeAddress.put("assignment_id", new TableInfo.Column("assignment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentToEmployeeAddress.put("address_id", new TableInfo.Column("address_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignmentToEmployeeAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssignmentToEmployeeAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssignmentToEmployeeAddress = new TableInfo("assignment_to_employee_address", _columnsAssignmentToEmployeeAddress, _foreignKeysAssignmentToEmployeeAddress, _indicesAssignmentToEmployeeAddress);
        final TableInfo _existingAssignmentToEmployeeAddress = TableInfo.read(db, "assignment_to_employee_address");
        if (!_infoAssignmentToEmployeeAddress.equals(_existingAssignmentToEmployeeAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "assignment_to_employee_address(AssignmentToEmployeeAddress).\n"
                  + " Expected:\n" + _infoAssignmentToEmployeeAddress + "\n"
                  + " Found:\n" + _existingAssignmentToEmployeeAddress);
        }
        // Same two-part key shape, for the link between assignments and products.
        final HashMap<String, TableInfo.Column> _columnsAssignmentToProduct = new HashMap<String, TableInfo.Column>(2);
        _columnsAssignmentToProduct.put("assignment_id", new TableInfo.Column("assignment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssignmentToProduct.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssignmentToProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssignmentToProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssignmentToProduct = new TableInfo("assignment_to_product", _columnsAssignmentToProduct, _foreignKeysAssignmentToProduct, _indicesAssignmentToProduct);
        final TableInfo _existingAssignmentToProduct = TableInfo.read(db, "assignment_to_product");
        if (!_infoAssignmentToProduct.equals(_existingAssignmentToProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "assignment_to_product(AssignmentToProduct).\n"
                  + " Expected:\n" + _infoAssignmentToProduct + "\n"
                  + " Found:\n" + _existingAssignmentToProduct);
        }
        // 380 is the capacity hint for the wide besa_assessment map. Every entry except
        // besa_assessment_id is nullable with key position 0, so only the key entry differs in its
        // flags.
        final HashMap<String, TableInfo.Column> _columnsBesaAssessment = new HashMap<String, TableInfo.Column>(380);
        _columnsBesaAssessment.put("besa_assessment_id", new TableInfo.Column("besa_assessment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("createDateTime", new TableInfo.Column("createDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("createdByName", new TableInfo.Column("createdByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("lockedByName", new TableInfo.Column("lockedByName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("lockDateTime", new TableInfo.Column("lockDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A0001 is INTEGER while B0001 is TEXT, and types vary like this throughout the table.
        // Each entry's type must therefore be copied from the CREATE statement, not guessed from
        // where the name falls in the pattern.
        _columnsBesaAssessment.put("A0001", new TableInfo.Column("A0001", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0001Feasibility", new TableInfo.Column("A0001Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0001", new TableInfo.Column("B0001", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0001Feasibility", new TableInfo.Column("B0001Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0002", new TableInfo.Column("B0002", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0002Feasibility", new TableInfo.Column("B0002Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0001", new TableInfo.Column("C0001", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0001Feasibility", new TableInfo.Column("C0001Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // After each SectionRelevancesN entry come columns whose numbers begin with N written as
        // two digits, for example SectionRelevances2 before A0201. Because entries go into a
        // HashMap, their order does not affect the comparison. The grouping only makes the map
        // easier to check against the CREATE statement.
        _columnsBesaAssessment.put("SectionRelevances1", new TableInfo.Column("SectionRelevances1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0101", new TableInfo.Column("A0101", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0101Feasibility", new TableInfo.Column("A0101Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0102", new TableInfo.Column("A0102", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0102Feasibility", new TableInfo.Column("A0102Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0103", new TableInfo.Column("A0103", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0103Feasibility", new TableInfo.Column("A0103Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0104", new TableInfo.Column("A0104", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0104Feasibility", new TableInfo.Column("A0104Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0105", new TableInfo.Column("A0105", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0105Feasibility", new TableInfo.Column("A0105Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0106", new TableInfo.Column("A0106", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0106Feasibility", new TableInfo.Column("A0106Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0107", new TableInfo.Column("A0107", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0103", new TableInfo.Column("B0103", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0103Feasibility", new TableInfo.Column("B0103Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B010501", new TableInfo.Column("B010501", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B010501Other", new TableInfo.Column("B010501Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B010501Feasibility", new TableInfo.Column("B010501Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B010502", new TableInfo.Column("B010502", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B010502Feasibility", new TableInfo.Column("B010502Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B010601", new TableInfo.Column("B010601", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B010601Other", new TableInfo.Column("B010601Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B010601Feasibility", new TableInfo.Column("B010601Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B010602", new TableInfo.Column("B010602", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B010602Feasibility", new TableInfo.Column("B010602Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0107", new TableInfo.Column("B0107", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0102", new TableInfo.Column("C0102", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0102Feasibility", new TableInfo.Column("C0102Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0107", new TableInfo.Column("C0107", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances2", new TableInfo.Column("SectionRelevances2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0201", new TableInfo.Column("A0201", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0201Other", new TableInfo.Column("A0201Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0201Feasibility", new TableInfo.Column("A0201Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A020201", new TableInfo.Column("A020201", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A020201Feasibility", new TableInfo.Column("A020201Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A020202", new TableInfo.Column("A020202", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A020202Feasibility", new TableInfo.Column("A020202Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0203", new TableInfo.Column("A0203", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0201", new TableInfo.Column("B0201", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0201Feasibility", new TableInfo.Column("B0201Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B020201", new TableInfo.Column("B020201", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B020201Feasibility", new TableInfo.Column("B020201Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B020202", new TableInfo.Column("B020202", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B020202Feasibility", new TableInfo.Column("B020202Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0203", new TableInfo.Column("B0203", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0203", new TableInfo.Column("C0203", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances3", new TableInfo.Column("SectionRelevances3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0301", new TableInfo.Column("A0301", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0301Feasibility", new TableInfo.Column("A0301Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0302", new TableInfo.Column("A0302", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0302Feasibility", new TableInfo.Column("A0302Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0303", new TableInfo.Column("A0303", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0303Feasibility", new TableInfo.Column("A0303Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0304", new TableInfo.Column("A0304", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0304Feasibility", new TableInfo.Column("A0304Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0305", new TableInfo.Column("A0305", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030101", new TableInfo.Column("B030101", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030101Feasibility", new TableInfo.Column("B030101Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030102", new TableInfo.Column("B030102", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030102Other", new TableInfo.Column("B030102Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030102Feasibility", new TableInfo.Column("B030102Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030103", new TableInfo.Column("B030103", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030103Other", new TableInfo.Column("B030103Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030103Feasibility", new TableInfo.Column("B030103Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030104", new TableInfo.Column("B030104", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030104Other", new TableInfo.Column("B030104Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030104Feasibility", new TableInfo.Column("B030104Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030105", new TableInfo.Column("B030105", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B030105Feasibility", new TableInfo.Column("B030105Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0302", new TableInfo.Column("B0302", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0302Feasibility", new TableInfo.Column("B0302Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0303", new TableInfo.Column("B0303", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0303Feasibility", new TableInfo.Column("B0303Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0305", new TableInfo.Column("B0305", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0305", new TableInfo.Column("C0305", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances4", new TableInfo.Column("SectionRelevances4", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0401", new TableInfo.Column("A0401", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0401Feasibility", new TableInfo.Column("A0401Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0402", new TableInfo.Column("A0402", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0402Feasibility", new TableInfo.Column("A0402Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0403", new TableInfo.Column("A0403", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0403Feasibility", new TableInfo.Column("A0403Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0404", new TableInfo.Column("A0404", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0401", new TableInfo.Column("B0401", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0401Feasibility", new TableInfo.Column("B0401Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0404", new TableInfo.Column("B0404", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0404", new TableInfo.Column("C0404", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances5", new TableInfo.Column("SectionRelevances5", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0501", new TableInfo.Column("A0501", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0501Feasibility", new TableInfo.Column("A0501Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0502", new TableInfo.Column("A0502", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0502Feasibility", new TableInfo.Column("A0502Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0503", new TableInfo.Column("A0503", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0503Feasibility", new TableInfo.Column("A0503Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0504", new TableInfo.Column("A0504", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0504Other", new TableInfo.Column("A0504Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0504Feasibility", new TableInfo.Column("A0504Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0505", new TableInfo.Column("A0505", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050201", new TableInfo.Column("B050201", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050201Feasibility", new TableInfo.Column("B050201Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050202", new TableInfo.Column("B050202", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050202Other", new TableInfo.Column("B050202Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050202Feasibility", new TableInfo.Column("B050202Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050301", new TableInfo.Column("B050301", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050301Feasibility", new TableInfo.Column("B050301Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050302", new TableInfo.Column("B050302", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050302Other", new TableInfo.Column("B050302Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050302Feasibility", new TableInfo.Column("B050302Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050401", new TableInfo.Column("B050401", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050401Other", new TableInfo.Column("B050401Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050401Feasibility", new TableInfo.Column("B050401Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050402", new TableInfo.Column("B050402", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050402Other", new TableInfo.Column("B050402Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B050402Feasibility", new TableInfo.Column("B050402Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0505", new TableInfo.Column("B0505", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0502", new TableInfo.Column("C0502", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0502Feasibility", new TableInfo.Column("C0502Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0505", new TableInfo.Column("C0505", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances6", new TableInfo.Column("SectionRelevances6", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0601", new TableInfo.Column("A0601", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0601Feasibility", new TableInfo.Column("A0601Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0602", new TableInfo.Column("A0602", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0602Other", new TableInfo.Column("A0602Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0602Feasibility", new TableInfo.Column("A0602Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0603", new TableInfo.Column("A0603", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0601", new TableInfo.Column("B0601", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0601Feasibility", new TableInfo.Column("B0601Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0602", new TableInfo.Column("B0602", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0602Other", new TableInfo.Column("B0602Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0602Feasibility", new TableInfo.Column("B0602Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0603", new TableInfo.Column("B0603", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0601", new TableInfo.Column("C0601", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0601Feasibility", new TableInfo.Column("C0601Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0603", new TableInfo.Column("C0603", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances7", new TableInfo.Column("SectionRelevances7", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0701", new TableInfo.Column("A0701", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0701Feasibility", new TableInfo.Column("A0701Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0702", new TableInfo.Column("A0702", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0702Other", new TableInfo.Column("A0702Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0702Feasibility", new TableInfo.Column("A0702Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0703", new TableInfo.Column("A0703", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0703Feasibility", new TableInfo.Column("A0703Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0704", new TableInfo.Column("A0704", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0704Feasibility", new TableInfo.Column("A0704Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0705", new TableInfo.Column("A0705", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0705Feasibility", new TableInfo.Column("A0705Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0706", new TableInfo.Column("A0706", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0706", new TableInfo.Column("B0706", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0701", new TableInfo.Column("C0701", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0701Feasibility", new TableInfo.Column("C0701Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0706", new TableInfo.Column("C0706", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances8", new TableInfo.Column("SectionRelevances8", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0801", new TableInfo.Column("A0801", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0801Feasibility", new TableInfo.Column("A0801Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0802", new TableInfo.Column("A0802", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0802Feasibility", new TableInfo.Column("A0802Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0803", new TableInfo.Column("A0803", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0803Feasibility", new TableInfo.Column("A0803Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0804", new TableInfo.Column("A0804", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0801", new TableInfo.Column("B0801", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0801Feasibility", new TableInfo.Column("B0801Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B080301", new TableInfo.Column("B080301", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B080301Feasibility", new TableInfo.Column("B080301Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B080302", new TableInfo.Column("B080302", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B080302Feasibility", new TableInfo.Column("B080302Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0804", new TableInfo.Column("B0804", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0804", new TableInfo.Column("C0804", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances9", new TableInfo.Column("SectionRelevances9", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0901", new TableInfo.Column("A0901", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0901Feasibility", new TableInfo.Column("A0901Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0902", new TableInfo.Column("A0902", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0902Feasibility", new TableInfo.Column("A0902Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0903", new TableInfo.Column("A0903", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0903Feasibility", new TableInfo.Column("A0903Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A0904", new TableInfo.Column("A0904", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B0904", new TableInfo.Column("B0904", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C0904", new TableInfo.Column("C0904", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances10", new TableInfo.Column("SectionRelevances10", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1001", new TableInfo.Column("A1001", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1001Feasibility", new TableInfo.Column("A1001Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1002", new TableInfo.Column("A1002", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1002Feasibility", new TableInfo.Column("A1002Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1003", new TableInfo.Column("A1003", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1003Other", new TableInfo.Column("A1003Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1003Feasibility", new TableInfo.Column("A1003Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1004", new TableInfo.Column("A1004", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1004Feasibility", new TableInfo.Column("A1004Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1005", new TableInfo.Column("A1005", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1002", new TableInfo.Column("B1002", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1002Feasibility", new TableInfo.Column("B1002Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1003", new TableInfo.Column("B1003", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1003Other", new TableInfo.Column("B1003Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1003Feasibility", new TableInfo.Column("B1003Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1004", new TableInfo.Column("B1004", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1004Other", new TableInfo.Column("B1004Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1004Feasibility", new TableInfo.Column("B1004Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1005", new TableInfo.Column("B1005", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1002", new TableInfo.Column("C1002", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1002Feasibility", new TableInfo.Column("C1002Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1005", new TableInfo.Column("C1005", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances11", new TableInfo.Column("SectionRelevances11", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1101", new TableInfo.Column("A1101", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1101Feasibility", new TableInfo.Column("A1101Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1102", new TableInfo.Column("A1102", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1102Other", new TableInfo.Column("A1102Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1102Feasibility", new TableInfo.Column("A1102Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1103", new TableInfo.Column("A1103", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B110201", new TableInfo.Column("B110201", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B110201Other", new TableInfo.Column("B110201Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B110201Feasibility", new TableInfo.Column("B110201Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B110202", new TableInfo.Column("B110202", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B110202Feasibility", new TableInfo.Column("B110202Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1103", new TableInfo.Column("B1103", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1101", new TableInfo.Column("C1101", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1101Feasibility", new TableInfo.Column("C1101Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1103", new TableInfo.Column("C1103", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances12", new TableInfo.Column("SectionRelevances12", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1201", new TableInfo.Column("A1201", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1201Feasibility", new TableInfo.Column("A1201Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1202", new TableInfo.Column("A1202", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1202Other", new TableInfo.Column("A1202Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1202Feasibility", new TableInfo.Column("A1202Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1203", new TableInfo.Column("A1203", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1203Other", new TableInfo.Column("A1203Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1203Feasibility", new TableInfo.Column("A1203Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1204", new TableInfo.Column("A1204", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1204Feasibility", new TableInfo.Column("A1204Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1205", new TableInfo.Column("A1205", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1205Other", new TableInfo.Column("A1205Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1205Feasibility", new TableInfo.Column("A1205Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1206", new TableInfo.Column("A1206", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1206Feasibility", new TableInfo.Column("A1206Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1207", new TableInfo.Column("A1207", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1207Feasibility", new TableInfo.Column("A1207Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1208", new TableInfo.Column("A1208", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B120101", new TableInfo.Column("B120101", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B120101Feasibility", new TableInfo.Column("B120101Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B120102", new TableInfo.Column("B120102", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B120102Feasibility", new TableInfo.Column("B120102Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1203", new TableInfo.Column("B1203", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1203Other", new TableInfo.Column("B1203Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1203Feasibility", new TableInfo.Column("B1203Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1205", new TableInfo.Column("B1205", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1205Other", new TableInfo.Column("B1205Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1205Feasibility", new TableInfo.Column("B1205Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1208", new TableInfo.Column("B1208", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1201", new TableInfo.Column("C1201", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1201Feasibility", new TableInfo.Column("C1201Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1208", new TableInfo.Column("C1208", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances13", new TableInfo.Column("SectionRelevances13", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1301", new TableInfo.Column("A1301", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1301Feasibility", new TableInfo.Column("A1301Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1302", new TableInfo.Column("A1302", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B130101", new TableInfo.Column("B130101", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B130101Feasibility", new TableInfo.Column("B130101Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B130102", new TableInfo.Column("B130102", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B130102Other", new TableInfo.Column("B130102Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B130102Feasibility", new TableInfo.Column("B130102Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1302", new TableInfo.Column("B1302", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1302", new TableInfo.Column("C1302", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances14", new TableInfo.Column("SectionRelevances14", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A140101", new TableInfo.Column("A140101", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A140101Feasibility", new TableInfo.Column("A140101Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A140102", new TableInfo.Column("A140102", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A140102Feasibility", new TableInfo.Column("A140102Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A140102Other", new TableInfo.Column("A140102Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A140201", new TableInfo.Column("A140201", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A140201Feasibility", new TableInfo.Column("A140201Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A140202", new TableInfo.Column("A140202", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A140202Feasibility", new TableInfo.Column("A140202Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1403", new TableInfo.Column("A1403", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B140101", new TableInfo.Column("B140101", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B140101Feasibility", new TableInfo.Column("B140101Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B140102", new TableInfo.Column("B140102", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B140102Other", new TableInfo.Column("B140102Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B140102Feasibility", new TableInfo.Column("B140102Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B140201", new TableInfo.Column("B140201", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B140201Feasibility", new TableInfo.Column("B140201Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B140202", new TableInfo.Column("B140202", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B140202Feasibility", new TableInfo.Column("B140202Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1403", new TableInfo.Column("B1403", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1401", new TableInfo.Column("C1401", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1401Feasibility", new TableInfo.Column("C1401Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1403", new TableInfo.Column("C1403", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances15", new TableInfo.Column("SectionRelevances15", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1501", new TableInfo.Column("A1501", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1501Feasibility", new TableInfo.Column("A1501Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1502", new TableInfo.Column("A1502", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1502Other", new TableInfo.Column("A1502Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1502Feasibility", new TableInfo.Column("A1502Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1503", new TableInfo.Column("A1503", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1501", new TableInfo.Column("B1501", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1501Feasibility", new TableInfo.Column("B1501Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1502", new TableInfo.Column("B1502", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1502Other", new TableInfo.Column("B1502Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1502Feasibility", new TableInfo.Column("B1502Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1503", new TableInfo.Column("B1503", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1502", new TableInfo.Column("C1502", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1502Feasibility", new TableInfo.Column("C1502Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1503", new TableInfo.Column("C1503", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("SectionRelevances16", new TableInfo.Column("SectionRelevances16", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1601", new TableInfo.Column("A1601", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1601Feasibility", new TableInfo.Column("A1601Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1602", new TableInfo.Column("A1602", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1602Feasibility", new TableInfo.Column("A1602Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1603", new TableInfo.Column("A1603", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1603Feasibility", new TableInfo.Column("A1603Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1604", new TableInfo.Column("A1604", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1604Feasibility", new TableInfo.Column("A1604Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1605", new TableInfo.Column("A1605", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1605Other", new TableInfo.Column("A1605Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1605Feasibility", new TableInfo.Column("A1605Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A1606", new TableInfo.Column("A1606", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1601", new TableInfo.Column("B1601", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1601Feasibility", new TableInfo.Column("B1601Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1602", new TableInfo.Column("B1602", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1602Feasibility", new TableInfo.Column("B1602Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1603", new TableInfo.Column("B1603", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1603Feasibility", new TableInfo.Column("B1603Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1605", new TableInfo.Column("B1605", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1605Other", new TableInfo.Column("B1605Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1605Feasibility", new TableInfo.Column("B1605Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B1606", new TableInfo.Column("B1606", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1603", new TableInfo.Column("C1603", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1603Feasibility", new TableInfo.Column("C1603Feasibility", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C1606", new TableInfo.Column("C1606", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // SectionRelevances99 introduces the last run. Unlike the earlier runs, none of its
        // columns has a Feasibility partner, though several have an Other column.
        _columnsBesaAssessment.put("SectionRelevances99", new TableInfo.Column("SectionRelevances99", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9901", new TableInfo.Column("A9901", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9902", new TableInfo.Column("A9902", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9902Other", new TableInfo.Column("A9902Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9903", new TableInfo.Column("A9903", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9903Other", new TableInfo.Column("A9903Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9904", new TableInfo.Column("A9904", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9905", new TableInfo.Column("A9905", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9906", new TableInfo.Column("A9906", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9906Other", new TableInfo.Column("A9906Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9907", new TableInfo.Column("A9907", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9907Other", new TableInfo.Column("A9907Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9908", new TableInfo.Column("A9908", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9909", new TableInfo.Column("A9909", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A991001", new TableInfo.Column("A991001", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A991002", new TableInfo.Column("A991002", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A991002Other", new TableInfo.Column("A991002Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A991003", new TableInfo.Column("A991003", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A991003Other", new TableInfo.Column("A991003Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9911", new TableInfo.Column("A9911", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9911Other", new TableInfo.Column("A9911Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9912", new TableInfo.Column("A9912", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("A9913", new TableInfo.Column("A9913", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B9901", new TableInfo.Column("B9901", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B9901Other", new TableInfo.Column("B9901Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B9902", new TableInfo.Column("B9902", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B9903", new TableInfo.Column("B9903", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B9903Other", new TableInfo.Column("B9903Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("B9913", new TableInfo.Column("B9913", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C990101", new TableInfo.Column("C990101", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C990101Other", new TableInfo.Column("C990101Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C990102", new TableInfo.Column("C990102", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C990103", new TableInfo.Column("C990103", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C990103Other", new TableInfo.Column("C990103Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C990104", new TableInfo.Column("C990104", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C990105", new TableInfo.Column("C990105", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C9903", new TableInfo.Column("C9903", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C9903Other", new TableInfo.Column("C9903Other", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBesaAssessment.put("C9913", new TableInfo.Column("C9913", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The wide table also has no foreign keys or indexes, matching its CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBesaAssessment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBesaAssessment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBesaAssessment = new TableInfo("besa_assessment", _columnsBesaAssessment, _foreignKeysBesaAssessment, _indicesBesaAssessment);
        final TableInfo _existingBesaAssessment = TableInfo.read(db, "besa_assessment");
        // One differing column among the many here fails the whole table. The message prints both
        // full descriptions, so the difference has to be found by comparing the two.
        if (!_infoBesaAssessment.equals(_existingBesaAssessment)) {
          return new RoomOpenHelper.ValidationResult(false, "besa_assessment(BesaAssessment).\n"
                  + " Expected:\n" + _infoBesaAssessment + "\n"
                  + " Found:\n" + _existingBesaAssessment);
        }
        // client has three text columns: the key plus two nullable values.
        final HashMap<String, TableInfo.Column> _columnsClient = new HashMap<String, TableInfo.Column>(3);
        _columnsClient.put("client_id", new TableInfo.Column("client_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("address_id", new TableInfo.Column("address_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClient.put("helplessness_degree", new TableInfo.Column("helplessness_degree", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClient = new TableInfo("client", _columnsClient, _foreignKeysClient, _indicesClient);
        final TableInfo _existingClient = TableInfo.read(db, "client");
        if (!_infoClient.equals(_existingClient)) {
          return new RoomOpenHelper.ValidationResult(false, "client(Client).\n"
                  + " Expected:\n" + _infoClient + "\n"
                  + " Found:\n" + _existingClient);
        }
        // contact has 25 columns, matching the capacity hint. main_entry is the only entry besides
        // the key with the NOT NULL flag set.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(25);
        _columnsContact.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("address_id", new TableInfo.Column("address_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("perigon_mobile", new TableInfo.Column("perigon_mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("phone_business", new TableInfo.Column("phone_business", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("phone_business_description", new TableInfo.Column("phone_business_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("phone_private", new TableInfo.Column("phone_private", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("phone_private_description", new TableInfo.Column("phone_private_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("fax_business", new TableInfo.Column("fax_business", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("fax_business_description", new TableInfo.Column("fax_business_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("fax_private", new TableInfo.Column("fax_private", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("fax_private_description", new TableInfo.Column("fax_private_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("mobile_phone_business", new TableInfo.Column("mobile_phone_business", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("mobile_phone_business_description", new TableInfo.Column("mobile_phone_business_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("mobile_phone_private", new TableInfo.Column("mobile_phone_private", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("mobile_phone_private_description", new TableInfo.Column("mobile_phone_private_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email_business", new TableInfo.Column("email_business", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email_business_description", new TableInfo.Column("email_business_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email_private", new TableInfo.Column("email_private", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email_private_description", new TableInfo.Column("email_private_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("web_business", new TableInfo.Column("web_business", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("web_business_description", new TableInfo.Column("web_business_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("web_private", new TableInfo.Column("web_private", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("web_private_description", new TableInfo.Column("web_private_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("main_entry", new TableInfo.Column("main_entry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(db, "contact");
        if (!_infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // employee has two columns: the key and a nullable address id.
        final HashMap<String, TableInfo.Column> _columnsEmployee = new HashMap<String, TableInfo.Column>(2);
        _columnsEmployee.put("employee_id", new TableInfo.Column("employee_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("address_id", new TableInfo.Column("address_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployee = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployee = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployee = new TableInfo("employee", _columnsEmployee, _foreignKeysEmployee, _indicesEmployee);
        final TableInfo _existingEmployee = TableInfo.read(db, "employee");
        if (!_infoEmployee.equals(_existingEmployee)) {
          return new RoomOpenHelper.ValidationResult(false, "employee(Employee).\n"
                  + " Expected:\n" + _infoEmployee + "\n"
                  + " Found:\n" + _existingEmployee);
        }
        // In ir_sensor, device_id is key position 1 and the INTEGER project_id is key position 2,
        // the same order as its PRIMARY KEY clause.
        final HashMap<String, TableInfo.Column> _columnsIrSensor = new HashMap<String, TableInfo.Column>(6);
        _columnsIrSensor.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIrSensor.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIrSensor.put("client_id", new TableInfo.Column("client_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIrSensor.put("address_id", new TableInfo.Column("address_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIrSensor.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIrSensor.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIrSensor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIrSensor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIrSensor = new TableInfo("ir_sensor", _columnsIrSensor, _foreignKeysIrSensor, _indicesIrSensor);
        final TableInfo _existingIrSensor = TableInfo.read(db, "ir_sensor");
        if (!_infoIrSensor.equals(_existingIrSensor)) {
          return new RoomOpenHelper.ValidationResult(false, "ir_sensor(IrSensor).\n"
                  + " Expected:\n" + _infoIrSensor + "\n"
                  + " Found:\n" + _existingIrSensor);
        }
        // product has eleven columns. The key flags are on product_id rather than on the first
        // entry, as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(11);
        _columnsProduct.put("article_id", new TableInfo.Column("article_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("bfs_relevance", new TableInfo.Column("bfs_relevance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // billable and for_trainees carry the NOT NULL flag. In the CREATE statement they are the
        // two NOT NULL INTEGER columns besides the key.
        _columnsProduct.put("billable", new TableInfo.Column("billable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("for_trainees", new TableInfo.Column("for_trainees", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("tacs_code", new TableInfo.Column("tacs_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("decimal_format", new TableInfo.Column("decimal_format", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(db, "product");
        if (!_infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "product(Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        // project has an INTEGER key and a nullable address_id.
        final HashMap<String, TableInfo.Column> _columnsProject = new HashMap<String, TableInfo.Column>(2);
        _columnsProject.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProject.put("address_id", new TableInfo.Column("address_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProject = new TableInfo("project", _columnsProject, _foreignKeysProject, _indicesProject);
        final TableInfo _existingProject = TableInfo.read(db, "project");
        if (!_infoProject.equals(_existingProject)) {
          return new RoomOpenHelper.ValidationResult(false, "project(Project).\n"
                  + " Expected:\n" + _infoProject + "\n"
                  + " Found:\n" + _existingProject);
        }
        // resource has three columns, with the key first.
        final HashMap<String, TableInfo.Column> _columnsResource = new HashMap<String, TableInfo.Column>(3);
        _columnsResource.put("resource_id", new TableInfo.Column("resource_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResource.put("address_id", new TableInfo.Column("address_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResource.put("resource_type", new TableInfo.Column("resource_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResource = new TableInfo("resource", _columnsResource, _foreignKeysResource, _indicesResource);
        final TableInfo _existingResource = TableInfo.read(db, "resource");
        if (!_infoResource.equals(_existingResource)) {
          return new RoomOpenHelper.ValidationResult(false, "resource(Resource).\n"
                  + " Expected:\n" + _infoResource + "\n"
                  + " Found:\n" + _existingResource);
        }
        // resource_group marks read_access NOT NULL, as its definition does.
        final HashMap<String, TableInfo.Column> _columnsResourceGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsResourceGroup.put("resource_group_id", new TableInfo.Column("resource_group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceGroup.put("read_access", new TableInfo.Column("read_access", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResourceGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResourceGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResourceGroup = new TableInfo("resource_group", _columnsResourceGroup, _foreignKeysResourceGroup, _indicesResourceGroup);
        final TableInfo _existingResourceGroup = TableInfo.read(db, "resource_group");
        if (!_infoResourceGroup.equals(_existingResourceGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "resource_group(ResourceGroup).\n"
                  + " Expected:\n" + _infoResourceGroup + "\n"
                  + " Found:\n" + _existingResourceGroup);
        }
        // In the membership link, resource_id is key position 1 and resource_group_id is key
        // position 2.
        final HashMap<String, TableInfo.Column> _columnsResourceGroupMembership = new HashMap<String, TableInfo.Column>(2);
        _columnsResourceGroupMembership.put("resource_id", new TableInfo.Column("resource_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceGroupMembership.put("resource_group_id", new TableInfo.Column("resource_group_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResourceGroupMembership = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResourceGroupMembership = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResourceGroupMembership = new TableInfo("resource_group_membership", _columnsResourceGroupMembership, _foreignKeysResourceGroupMembership, _indicesResourceGroupMembership);
        final TableInfo _existingResourceGroupMembership = TableInfo.read(db, "resource_group_membership");
        if (!_infoResourceGroupMembership.equals(_existingResourceGroupMembership)) {
          return new RoomOpenHelper.ValidationResult(false, "resource_group_membership(ResourceGroupMembership).\n"
                  + " Expected:\n" + _infoResourceGroupMembership + "\n"
                  + " Found:\n" + _existingResourceGroupMembership);
        }
        // session has an id key and a nullable value.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(2);
        _columnsSession.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSession.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
        final TableInfo _existingSession = TableInfo.read(db, "session");
        if (!_infoSession.equals(_existingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "session(SessionDao).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // tasks has twelve camelCase columns. The NOT NULL flags from title through duration, and
        // the nullable last four, must match the CREATE statement exactly, because validation
        // compares the columns one by one.
        final HashMap<String, TableInfo.Column> _columnsTasks = new HashMap<String, TableInfo.Column>(12);
        _columnsTasks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("recipientId", new TableInfo.Column("recipientId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("serviceId", new TableInfo.Column("serviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("assigneeId", new TableInfo.Column("assigneeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("recurrence", new TableInfo.Column("recurrence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("endsBy", new TableInfo.Column("endsBy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasks.put("completedOn", new TableInfo.Column("completedOn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTasks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTasks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTasks = new TableInfo("tasks", _columnsTasks, _foreignKeysTasks, _indicesTasks);
        final TableInfo _existingTasks = TableInfo.read(db, "tasks");
        if (!_infoTasks.equals(_existingTasks)) {
          return new RoomOpenHelper.ValidationResult(false, "tasks(Task).\n"
                  + " Expected:\n" + _infoTasks + "\n"
                  + " Found:\n" + _existingTasks);
        }
        // Reached only when all nineteen tables matched. A valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1a285a20ebc98e181188cb0cfb721bee", "e324e2db5dfa39d170ae38f736b1fbdd");
    // The helper configuration takes the context and the file name from the Room configuration and
    // attaches the RoomOpenHelper built here as its callback. That way every create, upgrade and
    // open of the file runs through the delegate methods.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, so the kind of SQLite helper is decided
    // there. This method only supplies the name and the callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper is returned without opening the file. The delegate methods run later, when a
    // connection is first requested through it.
    return _helper;
  }

  // Lists the tables whose changes Room reports to observers. Each name must match a created
  // table, and a table left out here would change without notifying anyone observing it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because shadow tables map FTS tables to their content tables, and this schema has no
    // FTS tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no database views are declared, so no view depends on these tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All nineteen table names, the same set as in createAllTables, dropAllTables and
    // clearAllTables. Adding a table means adding it to each of these lists.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "address","address_relation","assessment","assignment","assignment_to_care_plan_task","assignment_to_employee_address","assignment_to_product","besa_assessment","client","contact","employee","ir_sensor","product","project","resource","resource_group","resource_group_membership","session","tasks");
  }

  // Deletes every row from all nineteen tables in one transaction, then compacts the file. The
  // table definitions and room_master_table stay in place; only the data is removed.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes, the checkpoint and VACUUM are blocking disk work.
    super.assertNotMainThread();
    // Opens the database if it is not open yet. This one connection is used for the deletes, the
    // checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's beginTransaction rather than the connection's, so Room's transaction
      // handling applies. If any DELETE throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back every delete, so no table is left half cleared.
      super.beginTransaction();
      // No foreign keys link these tables, so the deletes can run in any order without constraint
      // errors.
      _db.execSQL("DELETE FROM `address`");
      _db.execSQL("DELETE FROM `address_relation`");
      _db.execSQL("DELETE FROM `assessment`");
      _db.execSQL("DELETE FROM `assignment`");
      _db.execSQL("DELETE FROM `assignment_to_care_plan_task`");
      _db.execSQL("DELETE FROM `assignment_to_employee_address`");
      _db.execSQL("DELETE FROM `assignment_to_product`");
      _db.execSQL("DELETE FROM `besa_assessment`");
      _db.execSQL("DELETE FROM `client`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `employee`");
      _db.execSQL("DELETE FROM `ir_sensor`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `project`");
      _db.execSQL("DELETE FROM `resource`");
      _db.execSQL("DELETE FROM `resource_group`");
      _db.execSQL("DELETE FROM `resource_group_membership`");
      _db.execSQL("DELETE FROM `session`");
      _db.execSQL("DELETE FROM `tasks`");
      // Success is marked only after all nineteen deletes have run, and only that lets
      // endTransaction commit them.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded: it commits on success and rolls back otherwise.
      // The checkpoint and VACUUM after it run in both cases.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // the nested endTransaction leaves it open, so inTransaction stays true and VACUUM is
      // skipped instead of failing.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that space freed by the deletes is given back rather than kept as
        // free pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation says it needs.
  // RoomDatabase reads this map during initialisation to match those classes against converters
  // supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // There is one entry per DAO. The keys are the interfaces, and each value comes from the
    // static getRequiredConverters of the matching implementation.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ResourceGroupDao.class, ResourceGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ResourceDao.class, ResourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssessmentDao.class, AssessmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssignmentDao.class, AssignmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BesaAssessmentDao.class, BesaAssessmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BinAssignmentDao.class, BinAssignmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CerebralCustomerListRoomDao.class, CerebralCustomerListRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClientDao.class, ClientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AddressDao.class, AddressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AddressRelationDao.class, AddressRelationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmployeeDao.class, EmployeeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProjectDao.class, ProjectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CerebralTaskRoomDao.class, CerebralTaskRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IrSensorDao.class, IrSensorDao_Impl.getRequiredConverters());
    // Holds eighteen entries, one for each DAO getter in this class.
    return _typeConvertersMap;
  }

  // Returns a new empty set, meaning no auto-migration spec classes are required, so the builder
  // does not need to supply any.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Ignores the supplied spec map and returns a new empty list, so this class contributes no
  // automatic migrations. Moving from another schema version then depends on the builder's own
  // migrations or fallback settings.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Package-private, matching the declaration it overrides, so code outside this package cannot
  // obtain ResourceGroupDao through the database. It uses double-checked locking: a lock-free read
  // for the usual case, and a locked recheck and build while the field is still null.
  @Override
  ResourceGroupDao resourceGroupDao() {
    // Fast path. A non-null volatile read means an earlier call has already finished building the
    // DAO, so no lock is needed.
    if (_resourceGroupDao != null) {
      return _resourceGroupDao;
    } else {
      // Locks on the database object itself, the same monitor every DAO getter here uses. Two
      // threads building different DAOs at the same moment therefore wait on each other briefly.
      synchronized(this) {
        // Rechecked under the lock. If two threads both saw null, the first one in builds the DAO,
        // and the second finds it set and reuses it, so both get the same instance.
        if(_resourceGroupDao == null) {
          // If the constructor throws, the field stays null, the lock is released as the exception
          // leaves the block, and the next call tries again.
          _resourceGroupDao = new ResourceGroupDao_Impl(this);
        }
        // Returned while the lock is still held, so the value is the one just written or just
        // confirmed.
        return _resourceGroupDao;
      }
    }
  }

  // Public getter using the same once-only pattern as resourceGroupDao; it fills and returns
  // _resourceDao.
  @Override
  public ResourceDao getResourceDao() {
    if (_resourceDao != null) {
      return _resourceDao;
    } else {
      synchronized(this) {
        if(_resourceDao == null) {
          _resourceDao = new ResourceDao_Impl(this);
        }
        return _resourceDao;
      }
    }
  }

  // Public. It builds AssessmentDao_Impl at most once under the database lock and afterwards
  // returns the cached instance without locking.
  @Override
  public AssessmentDao assessmentDao() {
    if (_assessmentDao != null) {
      return _assessmentDao;
    } else {
      synchronized(this) {
        if(_assessmentDao == null) {
          _assessmentDao = new AssessmentDao_Impl(this);
        }
        return _assessmentDao;
      }
    }
  }

  // Public. Same lazy, once-only build for AssignmentDao_Impl, keyed on whether _assignmentDao is
  // still null.
  @Override
  public AssignmentDao assignmentDao() {
    if (_assignmentDao != null) {
      return _assignmentDao;
    } else {
      synchronized(this) {
        if(_assignmentDao == null) {
          _assignmentDao = new AssignmentDao_Impl(this);
        }
        return _assignmentDao;
      }
    }
  }

  // Public. The BesaAssessmentDao_Impl built here is the only one this database hands out, because
  // nothing here resets _besaAssessmentDao.
  @Override
  public BesaAssessmentDao besaAssessmentDao() {
    if (_besaAssessmentDao != null) {
      return _besaAssessmentDao;
    } else {
      synchronized(this) {
        if(_besaAssessmentDao == null) {
          _besaAssessmentDao = new BesaAssessmentDao_Impl(this);
        }
        return _besaAssessmentDao;
      }
    }
  }

  // Package-private like resourceGroupDao. Only code in this package can reach BinAssignmentDao
  // through this getter, even though the type is declared elsewhere.
  @Override
  BinAssignmentDao binAssignmentDao() {
    if (_binAssignmentDao != null) {
      return _binAssignmentDao;
    } else {
      synchronized(this) {
        if(_binAssignmentDao == null) {
          _binAssignmentDao = new BinAssignmentDao_Impl(this);
        }
        return _binAssignmentDao;
      }
    }
  }

  // Package-private. It lazily builds the one CerebralCustomerListRoomDao_Impl for this database.
  @Override
  CerebralCustomerListRoomDao cerebralCustomerListRoomDao() {
    if (_cerebralCustomerListRoomDao != null) {
      return _cerebralCustomerListRoomDao;
    } else {
      synchronized(this) {
        if(_cerebralCustomerListRoomDao == null) {
          _cerebralCustomerListRoomDao = new CerebralCustomerListRoomDao_Impl(this);
        }
        return _cerebralCustomerListRoomDao;
      }
    }
  }

  // Public. Once the ClientDao_Impl exists, repeated calls return it without taking the lock.
  @Override
  public ClientDao clientDao() {
    if (_clientDao != null) {
      return _clientDao;
    } else {
      synchronized(this) {
        if(_clientDao == null) {
          _clientDao = new ClientDao_Impl(this);
        }
        return _clientDao;
      }
    }
  }

  // Public. It builds AddressDao_Impl on first use and rechecks the field under the lock so racing
  // callers share one instance.
  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  // Public. It caches a single AddressRelationDao_Impl in _addressRelationDao.
  @Override
  public AddressRelationDao getAddressRelationDao() {
    if (_addressRelationDao != null) {
      return _addressRelationDao;
    } else {
      synchronized(this) {
        if(_addressRelationDao == null) {
          _addressRelationDao = new AddressRelationDao_Impl(this);
        }
        return _addressRelationDao;
      }
    }
  }

  // Public. It caches a single ContactDao_Impl in _contactDao.
  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  // Public. It lazily builds the single EmployeeDao_Impl. After close() the same cached instance
  // is still returned, because no code here clears it.
  @Override
  public EmployeeDao employeeDao() {
    if (_employeeDao != null) {
      return _employeeDao;
    } else {
      synchronized(this) {
        if(_employeeDao == null) {
          _employeeDao = new EmployeeDao_Impl(this);
        }
        return _employeeDao;
      }
    }
  }

  // Public. It lazily builds the single ProductDao_Impl bound to this database.
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  // Public. It lazily builds the single ProjectDao_Impl bound to this database.
  @Override
  public ProjectDao projectDao() {
    if (_projectDao != null) {
      return _projectDao;
    } else {
      synchronized(this) {
        if(_projectDao == null) {
          _projectDao = new ProjectDao_Impl(this);
        }
        return _projectDao;
      }
    }
  }

  // Public. The SessionDao_Impl it builds is bound to this database in the same way as every other
  // DAO here.
  @Override
  public SessionDao sessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  // Package-private. It fills and returns _cerebralTaskRoomDao, the field whose name differs from
  // this getter's, with a CerebralTaskRoomDao_Impl.
  @Override
  CerebralTaskRoomDao cerebralTaskListRoomDao() {
    if (_cerebralTaskRoomDao != null) {
      return _cerebralTaskRoomDao;
    } else {
      synchronized(this) {
        if(_cerebralTaskRoomDao == null) {
          _cerebralTaskRoomDao = new CerebralTaskRoomDao_Impl(this);
        }
        return _cerebralTaskRoomDao;
      }
    }
  }

  // Public. It builds TaskDao_Impl once and caches it in _taskDao.
  @Override
  public TaskDao taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  // Public. It builds IrSensorDao_Impl once and caches it in _irSensorDao.
  @Override
  public IrSensorDao irSensorDao() {
    if (_irSensorDao != null) {
      return _irSensorDao;
    } else {
      synchronized(this) {
        if(_irSensorDao == null) {
          _irSensorDao = new IrSensorDao_Impl(this);
        }
        return _irSensorDao;
      }
    }
  }
}
