package ch.root.perigonmobile.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.root.perigonmobile.db.entity.BesaAssessment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.joda.time.LocalDateTime;

/**
 * Room DAO implementation for the besa_assessment table: one row per BESA assessment, one column
 * per answer. The list query reads only the header columns; the other fields keep their defaults.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BesaAssessmentDao_Impl extends BesaAssessmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BesaAssessment> __insertionAdapterOfBesaAssessment;

  private final EntityDeletionOrUpdateAdapter<BesaAssessment> __updateAdapterOfBesaAssessment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByClientId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAssessmentId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BesaAssessmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBesaAssessment = new EntityInsertionAdapter<BesaAssessment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `besa_assessment` (`besa_assessment_id`,`createDateTime`,`client_id`,`createdByName`,`lockedByName`,`lockDateTime`,`A0001`,`A0001Feasibility`,`B0001`,`B0001Feasibility`,`B0002`,`B0002Feasibility`,`C0001`,`C0001Feasibility`,`SectionRelevances1`,`A0101`,`A0101Feasibility`,`A0102`,`A0102Feasibility`,`A0103`,`A0103Feasibility`,`A0104`,`A0104Feasibility`,`A0105`,`A0105Feasibility`,`A0106`,`A0106Feasibility`,`A0107`,`B0103`,`B0103Feasibility`,`B010501`,`B010501Other`,`B010501Feasibility`,`B010502`,`B010502Feasibility`,`B010601`,`B010601Other`,`B010601Feasibility`,`B010602`,`B010602Feasibility`,`B0107`,`C0102`,`C0102Feasibility`,`C0107`,`SectionRelevances2`,`A0201`,`A0201Other`,`A0201Feasibility`,`A020201`,`A020201Feasibility`,`A020202`,`A020202Feasibility`,`A0203`,`B0201`,`B0201Feasibility`,`B020201`,`B020201Feasibility`,`B020202`,`B020202Feasibility`,`B0203`,`C0203`,`SectionRelevances3`,`A0301`,`A0301Feasibility`,`A0302`,`A0302Feasibility`,`A0303`,`A0303Feasibility`,`A0304`,`A0304Feasibility`,`A0305`,`B030101`,`B030101Feasibility`,`B030102`,`B030102Other`,`B030102Feasibility`,`B030103`,`B030103Other`,`B030103Feasibility`,`B030104`,`B030104Other`,`B030104Feasibility`,`B030105`,`B030105Feasibility`,`B0302`,`B0302Feasibility`,`B0303`,`B0303Feasibility`,`B0305`,`C0305`,`SectionRelevances4`,`A0401`,`A0401Feasibility`,`A0402`,`A0402Feasibility`,`A0403`,`A0403Feasibility`,`A0404`,`B0401`,`B0401Feasibility`,`B0404`,`C0404`,`SectionRelevances5`,`A0501`,`A0501Feasibility`,`A0502`,`A0502Feasibility`,`A0503`,`A0503Feasibility`,`A0504`,`A0504Other`,`A0504Feasibility`,`A0505`,`B050201`,`B050201Feasibility`,`B050202`,`B050202Other`,`B050202Feasibility`,`B050301`,`B050301Feasibility`,`B050302`,`B050302Other`,`B050302Feasibility`,`B050401`,`B050401Other`,`B050401Feasibility`,`B050402`,`B050402Other`,`B050402Feasibility`,`B0505`,`C0502`,`C0502Feasibility`,`C0505`,`SectionRelevances6`,`A0601`,`A0601Feasibility`,`A0602`,`A0602Other`,`A0602Feasibility`,`A0603`,`B0601`,`B0601Feasibility`,`B0602`,`B0602Other`,`B0602Feasibility`,`B0603`,`C0601`,`C0601Feasibility`,`C0603`,`SectionRelevances7`,`A0701`,`A0701Feasibility`,`A0702`,`A0702Other`,`A0702Feasibility`,`A0703`,`A0703Feasibility`,`A0704`,`A0704Feasibility`,`A0705`,`A0705Feasibility`,`A0706`,`B0706`,`C0701`,`C0701Feasibility`,`C0706`,`SectionRelevances8`,`A0801`,`A0801Feasibility`,`A0802`,`A0802Feasibility`,`A0803`,`A0803Feasibility`,`A0804`,`B0801`,`B0801Feasibility`,`B080301`,`B080301Feasibility`,`B080302`,`B080302Feasibility`,`B0804`,`C0804`,`SectionRelevances9`,`A0901`,`A0901Feasibility`,`A0902`,`A0902Feasibility`,`A0903`,`A0903Feasibility`,`A0904`,`B0904`,`C0904`,`SectionRelevances10`,`A1001`,`A1001Feasibility`,`A1002`,`A1002Feasibility`,`A1003`,`A1003Other`,`A1003Feasibility`,`A1004`,`A1004Feasibility`,`A1005`,`B1002`,`B1002Feasibility`,`B1003`,`B1003Other`,`B1003Feasibility`,`B1004`,`B1004Other`,`B1004Feasibility`,`B1005`,`C1002`,`C1002Feasibility`,`C1005`,`SectionRelevances11`,`A1101`,`A1101Feasibility`,`A1102`,`A1102Other`,`A1102Feasibility`,`A1103`,`B110201`,`B110201Other`,`B110201Feasibility`,`B110202`,`B110202Feasibility`,`B1103`,`C1101`,`C1101Feasibility`,`C1103`,`SectionRelevances12`,`A1201`,`A1201Feasibility`,`A1202`,`A1202Other`,`A1202Feasibility`,`A1203`,`A1203Other`,`A1203Feasibility`,`A1204`,`A1204Feasibility`,`A1205`,`A1205Other`,`A1205Feasibility`,`A1206`,`A1206Feasibility`,`A1207`,`A1207Feasibility`,`A1208`,`B120101`,`B120101Feasibility`,`B120102`,`B120102Feasibility`,`B1203`,`B1203Other`,`B1203Feasibility`,`B1205`,`B1205Other`,`B1205Feasibility`,`B1208`,`C1201`,`C1201Feasibility`,`C1208`,`SectionRelevances13`,`A1301`,`A1301Feasibility`,`A1302`,`B130101`,`B130101Feasibility`,`B130102`,`B130102Other`,`B130102Feasibility`,`B1302`,`C1302`,`SectionRelevances14`,`A140101`,`A140101Feasibility`,`A140102`,`A140102Feasibility`,`A140102Other`,`A140201`,`A140201Feasibility`,`A140202`,`A140202Feasibility`,`A1403`,`B140101`,`B140101Feasibility`,`B140102`,`B140102Other`,`B140102Feasibility`,`B140201`,`B140201Feasibility`,`B140202`,`B140202Feasibility`,`B1403`,`C1401`,`C1401Feasibility`,`C1403`,`SectionRelevances15`,`A1501`,`A1501Feasibility`,`A1502`,`A1502Other`,`A1502Feasibility`,`A1503`,`B1501`,`B1501Feasibility`,`B1502`,`B1502Other`,`B1502Feasibility`,`B1503`,`C1502`,`C1502Feasibility`,`C1503`,`SectionRelevances16`,`A1601`,`A1601Feasibility`,`A1602`,`A1602Feasibility`,`A1603`,`A1603Feasibility`,`A1604`,`A1604Feasibility`,`A1605`,`A1605Other`,`A1605Feasibility`,`A1606`,`B1601`,`B1601Feasibility`,`B1602`,`B1602Feasibility`,`B1603`,`B1603Feasibility`,`B1605`,`B1605Other`,`B1605Feasibility`,`B1606`,`C1603`,`C1603Feasibility`,`C1606`,`SectionRelevances99`,`A9901`,`A9902`,`A9902Other`,`A9903`,`A9903Other`,`A9904`,`A9905`,`A9906`,`A9906Other`,`A9907`,`A9907Other`,`A9908`,`A9909`,`A991001`,`A991002`,`A991002Other`,`A991003`,`A991003Other`,`A9911`,`A9911Other`,`A9912`,`A9913`,`B9901`,`B9901Other`,`B9902`,`B9903`,`B9903Other`,`B9913`,`C990101`,`C990101Other`,`C990102`,`C990103`,`C990103Other`,`C990104`,`C990105`,`C9903`,`C9903Other`,`C9913`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BesaAssessment value) {
        final String _tmp = Converters.uuidToString(value.assessmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.localDateTimeToString(value.createDateTime);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = Converters.uuidToString(value.clientId);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        if (value.createdByName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.createdByName);
        }
        if (value.lockedByName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lockedByName);
        }
        final String _tmp_3 = Converters.localDateTimeToString(value.lockDateTime);
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final Integer _tmp_4 = Converters.ascertainmentMethodToInteger(value.a0001);
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        final Integer _tmp_5 = Converters.questionFeasibilitiesToInteger(value.a0001Feasibility);
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_5);
        }
        if (value.b0001 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.b0001);
        }
        final Integer _tmp_6 = Converters.questionFeasibilitiesToInteger(value.b0001Feasibility);
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_6);
        }
        if (value.b0002 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.b0002);
        }
        final Integer _tmp_7 = Converters.questionFeasibilitiesToInteger(value.b0002Feasibility);
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        if (value.c0001 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.c0001);
        }
        final Integer _tmp_8 = Converters.questionFeasibilitiesToInteger(value.c0001Feasibility);
        if (_tmp_8 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_8);
        }
        final Integer _tmp_9 = Converters.sectionRelevancesToInteger(value.sectionRelevances1);
        if (_tmp_9 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_9);
        }
        final Integer _tmp_10 = Converters.besaFrequencyToInteger(value.a0101);
        if (_tmp_10 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_10);
        }
        final Integer _tmp_11 = Converters.questionFeasibilitiesToInteger(value.a0101Feasibility);
        if (_tmp_11 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_11);
        }
        final Integer _tmp_12 = Converters.besaFrequencyToInteger(value.a0102);
        if (_tmp_12 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_12);
        }
        final Integer _tmp_13 = Converters.questionFeasibilitiesToInteger(value.a0102Feasibility);
        if (_tmp_13 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_13);
        }
        final Integer _tmp_14 = Converters.besaFrequencyToInteger(value.a0103);
        if (_tmp_14 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_14);
        }
        final Integer _tmp_15 = Converters.questionFeasibilitiesToInteger(value.a0103Feasibility);
        if (_tmp_15 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_15);
        }
        final Integer _tmp_16 = Converters.cognitiveAbilityToInteger(value.a0104);
        if (_tmp_16 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_16);
        }
        final Integer _tmp_17 = Converters.questionFeasibilitiesToInteger(value.a0104Feasibility);
        if (_tmp_17 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_17);
        }
        final Integer _tmp_18 = Converters.besaFrequencyToInteger(value.a0105);
        if (_tmp_18 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_18);
        }
        final Integer _tmp_19 = Converters.questionFeasibilitiesToInteger(value.a0105Feasibility);
        if (_tmp_19 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_19);
        }
        final Integer _tmp_20 = Converters.besaFrequencyToInteger(value.a0106);
        if (_tmp_20 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_20);
        }
        final Integer _tmp_21 = Converters.questionFeasibilitiesToInteger(value.a0106Feasibility);
        if (_tmp_21 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_21);
        }
        if (value.a0107 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.a0107);
        }
        final Integer _tmp_22 = Converters.besaFrequencySimpleToInteger(value.b0103);
        if (_tmp_22 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_22);
        }
        final Integer _tmp_23 = Converters.questionFeasibilitiesToInteger(value.b0103Feasibility);
        if (_tmp_23 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_23);
        }
        final Integer _tmp_24 = Converters.visionAidsToInteger(value.b010501);
        if (_tmp_24 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_24);
        }
        if (value.b010501Other == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.b010501Other);
        }
        final Integer _tmp_25 = Converters.questionFeasibilitiesToInteger(value.b010501Feasibility);
        if (_tmp_25 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_25);
        }
        final Integer _tmp_26 = Converters.besaFrequencySimpleToInteger(value.b010502);
        if (_tmp_26 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_26);
        }
        final Integer _tmp_27 = Converters.questionFeasibilitiesToInteger(value.b010502Feasibility);
        if (_tmp_27 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_27);
        }
        final Integer _tmp_28 = Converters.hearingAidsToInteger(value.b010601);
        if (_tmp_28 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_28);
        }
        if (value.b010601Other == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.b010601Other);
        }
        final Integer _tmp_29 = Converters.questionFeasibilitiesToInteger(value.b010601Feasibility);
        if (_tmp_29 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, _tmp_29);
        }
        final Integer _tmp_30 = Converters.besaFrequencySimpleToInteger(value.b010602);
        if (_tmp_30 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_30);
        }
        final Integer _tmp_31 = Converters.questionFeasibilitiesToInteger(value.b010602Feasibility);
        if (_tmp_31 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, _tmp_31);
        }
        if (value.b0107 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.b0107);
        }
        final Integer _tmp_32 = Converters.besaFrequencySimpleToInteger(value.c0102);
        if (_tmp_32 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, _tmp_32);
        }
        final Integer _tmp_33 = Converters.questionFeasibilitiesToInteger(value.c0102Feasibility);
        if (_tmp_33 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, _tmp_33);
        }
        if (value.c0107 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.c0107);
        }
        final Integer _tmp_34 = Converters.sectionRelevancesToInteger(value.sectionRelevances2);
        if (_tmp_34 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, _tmp_34);
        }
        final Integer _tmp_35 = Converters.observableSignsToInteger(value.a0201);
        if (_tmp_35 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, _tmp_35);
        }
        if (value.a0201Other == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.a0201Other);
        }
        final Integer _tmp_36 = Converters.questionFeasibilitiesToInteger(value.a0201Feasibility);
        if (_tmp_36 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, _tmp_36);
        }
        final Integer _tmp_37 = Converters.besaWeeklyFrequencyCToInteger(value.a020201);
        if (_tmp_37 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, _tmp_37);
        }
        final Integer _tmp_38 = Converters.questionFeasibilitiesToInteger(value.a020201Feasibility);
        if (_tmp_38 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindLong(50, _tmp_38);
        }
        final Integer _tmp_39 = Converters.besaPainLevelToInteger(value.a020202);
        if (_tmp_39 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, _tmp_39);
        }
        final Integer _tmp_40 = Converters.questionFeasibilitiesToInteger(value.a020202Feasibility);
        if (_tmp_40 == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, _tmp_40);
        }
        if (value.a0203 == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.a0203);
        }
        final Integer _tmp_41 = Converters.besaFrequencySimpleToInteger(value.b0201);
        if (_tmp_41 == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindLong(54, _tmp_41);
        }
        final Integer _tmp_42 = Converters.questionFeasibilitiesToInteger(value.b0201Feasibility);
        if (_tmp_42 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, _tmp_42);
        }
        final Integer _tmp_43 = Converters.besaWeeklyFrequencyCToInteger(value.b020201);
        if (_tmp_43 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindLong(56, _tmp_43);
        }
        final Integer _tmp_44 = Converters.questionFeasibilitiesToInteger(value.b020201Feasibility);
        if (_tmp_44 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindLong(57, _tmp_44);
        }
        final Integer _tmp_45 = Converters.besaPainLevelToInteger(value.b020202);
        if (_tmp_45 == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindLong(58, _tmp_45);
        }
        final Integer _tmp_46 = Converters.questionFeasibilitiesToInteger(value.b020202Feasibility);
        if (_tmp_46 == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindLong(59, _tmp_46);
        }
        if (value.b0203 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.b0203);
        }
        if (value.c0203 == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.c0203);
        }
        final Integer _tmp_47 = Converters.sectionRelevancesToInteger(value.sectionRelevances3);
        if (_tmp_47 == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindLong(62, _tmp_47);
        }
        final Integer _tmp_48 = Converters.besaFrequencyToInteger(value.a0301);
        if (_tmp_48 == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindLong(63, _tmp_48);
        }
        final Integer _tmp_49 = Converters.questionFeasibilitiesToInteger(value.a0301Feasibility);
        if (_tmp_49 == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindLong(64, _tmp_49);
        }
        final Integer _tmp_50 = Converters.besaFrequencyToInteger(value.a0302);
        if (_tmp_50 == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindLong(65, _tmp_50);
        }
        final Integer _tmp_51 = Converters.questionFeasibilitiesToInteger(value.a0302Feasibility);
        if (_tmp_51 == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindLong(66, _tmp_51);
        }
        final Integer _tmp_52 = Converters.besaFrequencyToInteger(value.a0303);
        if (_tmp_52 == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindLong(67, _tmp_52);
        }
        final Integer _tmp_53 = Converters.questionFeasibilitiesToInteger(value.a0303Feasibility);
        if (_tmp_53 == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindLong(68, _tmp_53);
        }
        final Integer _tmp_54 = Converters.medicationQuantityToInteger(value.a0304);
        if (_tmp_54 == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindLong(69, _tmp_54);
        }
        final Integer _tmp_55 = Converters.questionFeasibilitiesToInteger(value.a0304Feasibility);
        if (_tmp_55 == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindLong(70, _tmp_55);
        }
        if (value.a0305 == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.a0305);
        }
        final Integer _tmp_56 = Converters.besaFrequencySimpleToInteger(value.b030101);
        if (_tmp_56 == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindLong(72, _tmp_56);
        }
        final Integer _tmp_57 = Converters.questionFeasibilitiesToInteger(value.b030101Feasibility);
        if (_tmp_57 == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindLong(73, _tmp_57);
        }
        final Integer _tmp_58 = Converters.healthActionsToInteger(value.b030102);
        if (_tmp_58 == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindLong(74, _tmp_58);
        }
        if (value.b030102Other == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.b030102Other);
        }
        final Integer _tmp_59 = Converters.questionFeasibilitiesToInteger(value.b030102Feasibility);
        if (_tmp_59 == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindLong(76, _tmp_59);
        }
        final Integer _tmp_60 = Converters.deseaseWorriesToInteger(value.b030103);
        if (_tmp_60 == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindLong(77, _tmp_60);
        }
        if (value.b030103Other == null) {
          stmt.bindNull(78);
        } else {
          stmt.bindString(78, value.b030103Other);
        }
        final Integer _tmp_61 = Converters.questionFeasibilitiesToInteger(value.b030103Feasibility);
        if (_tmp_61 == null) {
          stmt.bindNull(79);
        } else {
          stmt.bindLong(79, _tmp_61);
        }
        final Integer _tmp_62 = Converters.healthWorryActionsToInteger(value.b030104);
        if (_tmp_62 == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindLong(80, _tmp_62);
        }
        if (value.b030104Other == null) {
          stmt.bindNull(81);
        } else {
          stmt.bindString(81, value.b030104Other);
        }
        final Integer _tmp_63 = Converters.questionFeasibilitiesToInteger(value.b030104Feasibility);
        if (_tmp_63 == null) {
          stmt.bindNull(82);
        } else {
          stmt.bindLong(82, _tmp_63);
        }
        if (value.b030105 == null) {
          stmt.bindNull(83);
        } else {
          stmt.bindString(83, value.b030105);
        }
        final Integer _tmp_64 = Converters.questionFeasibilitiesToInteger(value.b030105Feasibility);
        if (_tmp_64 == null) {
          stmt.bindNull(84);
        } else {
          stmt.bindLong(84, _tmp_64);
        }
        final Integer _tmp_65 = Converters.besaFrequencySimpleToInteger(value.b0302);
        if (_tmp_65 == null) {
          stmt.bindNull(85);
        } else {
          stmt.bindLong(85, _tmp_65);
        }
        final Integer _tmp_66 = Converters.questionFeasibilitiesToInteger(value.b0302Feasibility);
        if (_tmp_66 == null) {
          stmt.bindNull(86);
        } else {
          stmt.bindLong(86, _tmp_66);
        }
        final Integer _tmp_67 = Converters.besaFrequencySimpleToInteger(value.b0303);
        if (_tmp_67 == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindLong(87, _tmp_67);
        }
        final Integer _tmp_68 = Converters.questionFeasibilitiesToInteger(value.b0303Feasibility);
        if (_tmp_68 == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindLong(88, _tmp_68);
        }
        if (value.b0305 == null) {
          stmt.bindNull(89);
        } else {
          stmt.bindString(89, value.b0305);
        }
        if (value.c0305 == null) {
          stmt.bindNull(90);
        } else {
          stmt.bindString(90, value.c0305);
        }
        final Integer _tmp_69 = Converters.sectionRelevancesToInteger(value.sectionRelevances4);
        if (_tmp_69 == null) {
          stmt.bindNull(91);
        } else {
          stmt.bindLong(91, _tmp_69);
        }
        final Integer _tmp_70 = Converters.besaFrequencyToInteger(value.a0401);
        if (_tmp_70 == null) {
          stmt.bindNull(92);
        } else {
          stmt.bindLong(92, _tmp_70);
        }
        final Integer _tmp_71 = Converters.questionFeasibilitiesToInteger(value.a0401Feasibility);
        if (_tmp_71 == null) {
          stmt.bindNull(93);
        } else {
          stmt.bindLong(93, _tmp_71);
        }
        final Integer _tmp_72 = Converters.besaFrequencyToInteger(value.a0402);
        if (_tmp_72 == null) {
          stmt.bindNull(94);
        } else {
          stmt.bindLong(94, _tmp_72);
        }
        final Integer _tmp_73 = Converters.questionFeasibilitiesToInteger(value.a0402Feasibility);
        if (_tmp_73 == null) {
          stmt.bindNull(95);
        } else {
          stmt.bindLong(95, _tmp_73);
        }
        final Integer _tmp_74 = Converters.besaFrequencyToInteger(value.a0403);
        if (_tmp_74 == null) {
          stmt.bindNull(96);
        } else {
          stmt.bindLong(96, _tmp_74);
        }
        final Integer _tmp_75 = Converters.questionFeasibilitiesToInteger(value.a0403Feasibility);
        if (_tmp_75 == null) {
          stmt.bindNull(97);
        } else {
          stmt.bindLong(97, _tmp_75);
        }
        if (value.a0404 == null) {
          stmt.bindNull(98);
        } else {
          stmt.bindString(98, value.a0404);
        }
        final Integer _tmp_76 = Converters.besaFrequencySimpleToInteger(value.b0401);
        if (_tmp_76 == null) {
          stmt.bindNull(99);
        } else {
          stmt.bindLong(99, _tmp_76);
        }
        final Integer _tmp_77 = Converters.questionFeasibilitiesToInteger(value.b0401Feasibility);
        if (_tmp_77 == null) {
          stmt.bindNull(100);
        } else {
          stmt.bindLong(100, _tmp_77);
        }
        if (value.b0404 == null) {
          stmt.bindNull(101);
        } else {
          stmt.bindString(101, value.b0404);
        }
        if (value.c0404 == null) {
          stmt.bindNull(102);
        } else {
          stmt.bindString(102, value.c0404);
        }
        final Integer _tmp_78 = Converters.sectionRelevancesToInteger(value.sectionRelevances5);
        if (_tmp_78 == null) {
          stmt.bindNull(103);
        } else {
          stmt.bindLong(103, _tmp_78);
        }
        final Integer _tmp_79 = Converters.besaFrequencyToInteger(value.a0501);
        if (_tmp_79 == null) {
          stmt.bindNull(104);
        } else {
          stmt.bindLong(104, _tmp_79);
        }
        final Integer _tmp_80 = Converters.questionFeasibilitiesToInteger(value.a0501Feasibility);
        if (_tmp_80 == null) {
          stmt.bindNull(105);
        } else {
          stmt.bindLong(105, _tmp_80);
        }
        final Integer _tmp_81 = Converters.besaFrequencyToInteger(value.a0502);
        if (_tmp_81 == null) {
          stmt.bindNull(106);
        } else {
          stmt.bindLong(106, _tmp_81);
        }
        final Integer _tmp_82 = Converters.questionFeasibilitiesToInteger(value.a0502Feasibility);
        if (_tmp_82 == null) {
          stmt.bindNull(107);
        } else {
          stmt.bindLong(107, _tmp_82);
        }
        final Integer _tmp_83 = Converters.articulationToInteger(value.a0503);
        if (_tmp_83 == null) {
          stmt.bindNull(108);
        } else {
          stmt.bindLong(108, _tmp_83);
        }
        final Integer _tmp_84 = Converters.questionFeasibilitiesToInteger(value.a0503Feasibility);
        if (_tmp_84 == null) {
          stmt.bindNull(109);
        } else {
          stmt.bindLong(109, _tmp_84);
        }
        final Integer _tmp_85 = Converters.mediaToInteger(value.a0504);
        if (_tmp_85 == null) {
          stmt.bindNull(110);
        } else {
          stmt.bindLong(110, _tmp_85);
        }
        if (value.a0504Other == null) {
          stmt.bindNull(111);
        } else {
          stmt.bindString(111, value.a0504Other);
        }
        final Integer _tmp_86 = Converters.questionFeasibilitiesToInteger(value.a0504Feasibility);
        if (_tmp_86 == null) {
          stmt.bindNull(112);
        } else {
          stmt.bindLong(112, _tmp_86);
        }
        if (value.a0505 == null) {
          stmt.bindNull(113);
        } else {
          stmt.bindString(113, value.a0505);
        }
        final Integer _tmp_87 = Converters.besaFrequencySimpleToInteger(value.b050201);
        if (_tmp_87 == null) {
          stmt.bindNull(114);
        } else {
          stmt.bindLong(114, _tmp_87);
        }
        final Integer _tmp_88 = Converters.questionFeasibilitiesToInteger(value.b050201Feasibility);
        if (_tmp_88 == null) {
          stmt.bindNull(115);
        } else {
          stmt.bindLong(115, _tmp_88);
        }
        final Integer _tmp_89 = Converters.badUnderstandingReasonsToInteger(value.b050202);
        if (_tmp_89 == null) {
          stmt.bindNull(116);
        } else {
          stmt.bindLong(116, _tmp_89);
        }
        if (value.b050202Other == null) {
          stmt.bindNull(117);
        } else {
          stmt.bindString(117, value.b050202Other);
        }
        final Integer _tmp_90 = Converters.questionFeasibilitiesToInteger(value.b050202Feasibility);
        if (_tmp_90 == null) {
          stmt.bindNull(118);
        } else {
          stmt.bindLong(118, _tmp_90);
        }
        final Integer _tmp_91 = Converters.besaFrequencySimpleToInteger(value.b050301);
        if (_tmp_91 == null) {
          stmt.bindNull(119);
        } else {
          stmt.bindLong(119, _tmp_91);
        }
        final Integer _tmp_92 = Converters.questionFeasibilitiesToInteger(value.b050301Feasibility);
        if (_tmp_92 == null) {
          stmt.bindNull(120);
        } else {
          stmt.bindLong(120, _tmp_92);
        }
        final Integer _tmp_93 = Converters.badCommunicationReasonsToInteger(value.b050302);
        if (_tmp_93 == null) {
          stmt.bindNull(121);
        } else {
          stmt.bindLong(121, _tmp_93);
        }
        if (value.b050302Other == null) {
          stmt.bindNull(122);
        } else {
          stmt.bindString(122, value.b050302Other);
        }
        final Integer _tmp_94 = Converters.questionFeasibilitiesToInteger(value.b050302Feasibility);
        if (_tmp_94 == null) {
          stmt.bindNull(123);
        } else {
          stmt.bindLong(123, _tmp_94);
        }
        final Integer _tmp_95 = Converters.communicationAidsToInteger(value.b050401);
        if (_tmp_95 == null) {
          stmt.bindNull(124);
        } else {
          stmt.bindLong(124, _tmp_95);
        }
        if (value.b050401Other == null) {
          stmt.bindNull(125);
        } else {
          stmt.bindString(125, value.b050401Other);
        }
        final Integer _tmp_96 = Converters.questionFeasibilitiesToInteger(value.b050401Feasibility);
        if (_tmp_96 == null) {
          stmt.bindNull(126);
        } else {
          stmt.bindLong(126, _tmp_96);
        }
        final Integer _tmp_97 = Converters.communicationAidsWishesToInteger(value.b050402);
        if (_tmp_97 == null) {
          stmt.bindNull(127);
        } else {
          stmt.bindLong(127, _tmp_97);
        }
        if (value.b050402Other == null) {
          stmt.bindNull(128);
        } else {
          stmt.bindString(128, value.b050402Other);
        }
        final Integer _tmp_98 = Converters.questionFeasibilitiesToInteger(value.b050402Feasibility);
        if (_tmp_98 == null) {
          stmt.bindNull(129);
        } else {
          stmt.bindLong(129, _tmp_98);
        }
        if (value.b0505 == null) {
          stmt.bindNull(130);
        } else {
          stmt.bindString(130, value.b0505);
        }
        final Integer _tmp_99 = Converters.besaFrequencySimpleToInteger(value.c0502);
        if (_tmp_99 == null) {
          stmt.bindNull(131);
        } else {
          stmt.bindLong(131, _tmp_99);
        }
        final Integer _tmp_100 = Converters.questionFeasibilitiesToInteger(value.c0502Feasibility);
        if (_tmp_100 == null) {
          stmt.bindNull(132);
        } else {
          stmt.bindLong(132, _tmp_100);
        }
        if (value.c0505 == null) {
          stmt.bindNull(133);
        } else {
          stmt.bindString(133, value.c0505);
        }
        final Integer _tmp_101 = Converters.sectionRelevancesToInteger(value.sectionRelevances6);
        if (_tmp_101 == null) {
          stmt.bindNull(134);
        } else {
          stmt.bindLong(134, _tmp_101);
        }
        final Integer _tmp_102 = Converters.besaFrequencyToInteger(value.a0601);
        if (_tmp_102 == null) {
          stmt.bindNull(135);
        } else {
          stmt.bindLong(135, _tmp_102);
        }
        final Integer _tmp_103 = Converters.questionFeasibilitiesToInteger(value.a0601Feasibility);
        if (_tmp_103 == null) {
          stmt.bindNull(136);
        } else {
          stmt.bindLong(136, _tmp_103);
        }
        final Integer _tmp_104 = Converters.damagesToInteger(value.a0602);
        if (_tmp_104 == null) {
          stmt.bindNull(137);
        } else {
          stmt.bindLong(137, _tmp_104);
        }
        if (value.a0602Other == null) {
          stmt.bindNull(138);
        } else {
          stmt.bindString(138, value.a0602Other);
        }
        final Integer _tmp_105 = Converters.questionFeasibilitiesToInteger(value.a0602Feasibility);
        if (_tmp_105 == null) {
          stmt.bindNull(139);
        } else {
          stmt.bindLong(139, _tmp_105);
        }
        if (value.a0603 == null) {
          stmt.bindNull(140);
        } else {
          stmt.bindString(140, value.a0603);
        }
        final Integer _tmp_106 = Converters.besaFrequencySimpleToInteger(value.b0601);
        if (_tmp_106 == null) {
          stmt.bindNull(141);
        } else {
          stmt.bindLong(141, _tmp_106);
        }
        final Integer _tmp_107 = Converters.questionFeasibilitiesToInteger(value.b0601Feasibility);
        if (_tmp_107 == null) {
          stmt.bindNull(142);
        } else {
          stmt.bindLong(142, _tmp_107);
        }
        final Integer _tmp_108 = Converters.securityPreferencesToInteger(value.b0602);
        if (_tmp_108 == null) {
          stmt.bindNull(143);
        } else {
          stmt.bindLong(143, _tmp_108);
        }
        if (value.b0602Other == null) {
          stmt.bindNull(144);
        } else {
          stmt.bindString(144, value.b0602Other);
        }
        final Integer _tmp_109 = Converters.questionFeasibilitiesToInteger(value.b0602Feasibility);
        if (_tmp_109 == null) {
          stmt.bindNull(145);
        } else {
          stmt.bindLong(145, _tmp_109);
        }
        if (value.b0603 == null) {
          stmt.bindNull(146);
        } else {
          stmt.bindString(146, value.b0603);
        }
        final Integer _tmp_110 = Converters.besaFrequencySimpleToInteger(value.c0601);
        if (_tmp_110 == null) {
          stmt.bindNull(147);
        } else {
          stmt.bindLong(147, _tmp_110);
        }
        final Integer _tmp_111 = Converters.questionFeasibilitiesToInteger(value.c0601Feasibility);
        if (_tmp_111 == null) {
          stmt.bindNull(148);
        } else {
          stmt.bindLong(148, _tmp_111);
        }
        if (value.c0603 == null) {
          stmt.bindNull(149);
        } else {
          stmt.bindString(149, value.c0603);
        }
        final Integer _tmp_112 = Converters.sectionRelevancesToInteger(value.sectionRelevances7);
        if (_tmp_112 == null) {
          stmt.bindNull(150);
        } else {
          stmt.bindLong(150, _tmp_112);
        }
        final Integer _tmp_113 = Converters.besaFrequencyToInteger(value.a0701);
        if (_tmp_113 == null) {
          stmt.bindNull(151);
        } else {
          stmt.bindLong(151, _tmp_113);
        }
        final Integer _tmp_114 = Converters.questionFeasibilitiesToInteger(value.a0701Feasibility);
        if (_tmp_114 == null) {
          stmt.bindNull(152);
        } else {
          stmt.bindLong(152, _tmp_114);
        }
        final Integer _tmp_115 = Converters.dangerTypesToInteger(value.a0702);
        if (_tmp_115 == null) {
          stmt.bindNull(153);
        } else {
          stmt.bindLong(153, _tmp_115);
        }
        if (value.a0702Other == null) {
          stmt.bindNull(154);
        } else {
          stmt.bindString(154, value.a0702Other);
        }
        final Integer _tmp_116 = Converters.questionFeasibilitiesToInteger(value.a0702Feasibility);
        if (_tmp_116 == null) {
          stmt.bindNull(155);
        } else {
          stmt.bindLong(155, _tmp_116);
        }
        final Integer _tmp_117 = Converters.besaWeeklyFrequencyCToInteger(value.a0703);
        if (_tmp_117 == null) {
          stmt.bindNull(156);
        } else {
          stmt.bindLong(156, _tmp_117);
        }
        final Integer _tmp_118 = Converters.questionFeasibilitiesToInteger(value.a0703Feasibility);
        if (_tmp_118 == null) {
          stmt.bindNull(157);
        } else {
          stmt.bindLong(157, _tmp_118);
        }
        if (value.a0704 == null) {
          stmt.bindNull(158);
        } else {
          stmt.bindString(158, value.a0704);
        }
        final Integer _tmp_119 = Converters.questionFeasibilitiesToInteger(value.a0704Feasibility);
        if (_tmp_119 == null) {
          stmt.bindNull(159);
        } else {
          stmt.bindLong(159, _tmp_119);
        }
        final Integer _tmp_120 = Converters.besaFrequencyToInteger(value.a0705);
        if (_tmp_120 == null) {
          stmt.bindNull(160);
        } else {
          stmt.bindLong(160, _tmp_120);
        }
        final Integer _tmp_121 = Converters.questionFeasibilitiesToInteger(value.a0705Feasibility);
        if (_tmp_121 == null) {
          stmt.bindNull(161);
        } else {
          stmt.bindLong(161, _tmp_121);
        }
        if (value.a0706 == null) {
          stmt.bindNull(162);
        } else {
          stmt.bindString(162, value.a0706);
        }
        if (value.b0706 == null) {
          stmt.bindNull(163);
        } else {
          stmt.bindString(163, value.b0706);
        }
        final Integer _tmp_122 = Converters.besaFrequencySimpleToInteger(value.c0701);
        if (_tmp_122 == null) {
          stmt.bindNull(164);
        } else {
          stmt.bindLong(164, _tmp_122);
        }
        final Integer _tmp_123 = Converters.questionFeasibilitiesToInteger(value.c0701Feasibility);
        if (_tmp_123 == null) {
          stmt.bindNull(165);
        } else {
          stmt.bindLong(165, _tmp_123);
        }
        if (value.c0706 == null) {
          stmt.bindNull(166);
        } else {
          stmt.bindString(166, value.c0706);
        }
        final Integer _tmp_124 = Converters.sectionRelevancesToInteger(value.sectionRelevances8);
        if (_tmp_124 == null) {
          stmt.bindNull(167);
        } else {
          stmt.bindLong(167, _tmp_124);
        }
        final Integer _tmp_125 = Converters.besaFrequencyToInteger(value.a0801);
        if (_tmp_125 == null) {
          stmt.bindNull(168);
        } else {
          stmt.bindLong(168, _tmp_125);
        }
        final Integer _tmp_126 = Converters.questionFeasibilitiesToInteger(value.a0801Feasibility);
        if (_tmp_126 == null) {
          stmt.bindNull(169);
        } else {
          stmt.bindLong(169, _tmp_126);
        }
        final Integer _tmp_127 = Converters.besaFrequencyToInteger(value.a0802);
        if (_tmp_127 == null) {
          stmt.bindNull(170);
        } else {
          stmt.bindLong(170, _tmp_127);
        }
        final Integer _tmp_128 = Converters.questionFeasibilitiesToInteger(value.a0802Feasibility);
        if (_tmp_128 == null) {
          stmt.bindNull(171);
        } else {
          stmt.bindLong(171, _tmp_128);
        }
        final Integer _tmp_129 = Converters.besaFrequencyToInteger(value.a0803);
        if (_tmp_129 == null) {
          stmt.bindNull(172);
        } else {
          stmt.bindLong(172, _tmp_129);
        }
        final Integer _tmp_130 = Converters.questionFeasibilitiesToInteger(value.a0803Feasibility);
        if (_tmp_130 == null) {
          stmt.bindNull(173);
        } else {
          stmt.bindLong(173, _tmp_130);
        }
        if (value.a0804 == null) {
          stmt.bindNull(174);
        } else {
          stmt.bindString(174, value.a0804);
        }
        final Integer _tmp_131 = Converters.besaFrequencySimpleToInteger(value.b0801);
        if (_tmp_131 == null) {
          stmt.bindNull(175);
        } else {
          stmt.bindLong(175, _tmp_131);
        }
        final Integer _tmp_132 = Converters.questionFeasibilitiesToInteger(value.b0801Feasibility);
        if (_tmp_132 == null) {
          stmt.bindNull(176);
        } else {
          stmt.bindLong(176, _tmp_132);
        }
        final Integer _tmp_133 = Converters.besaFrequencySimpleToInteger(value.b080301);
        if (_tmp_133 == null) {
          stmt.bindNull(177);
        } else {
          stmt.bindLong(177, _tmp_133);
        }
        final Integer _tmp_134 = Converters.questionFeasibilitiesToInteger(value.b080301Feasibility);
        if (_tmp_134 == null) {
          stmt.bindNull(178);
        } else {
          stmt.bindLong(178, _tmp_134);
        }
        final Integer _tmp_135 = Converters.besaFrequencySimpleToInteger(value.b080302);
        if (_tmp_135 == null) {
          stmt.bindNull(179);
        } else {
          stmt.bindLong(179, _tmp_135);
        }
        final Integer _tmp_136 = Converters.questionFeasibilitiesToInteger(value.b080302Feasibility);
        if (_tmp_136 == null) {
          stmt.bindNull(180);
        } else {
          stmt.bindLong(180, _tmp_136);
        }
        if (value.b0804 == null) {
          stmt.bindNull(181);
        } else {
          stmt.bindString(181, value.b0804);
        }
        if (value.c0804 == null) {
          stmt.bindNull(182);
        } else {
          stmt.bindString(182, value.c0804);
        }
        final Integer _tmp_137 = Converters.sectionRelevancesToInteger(value.sectionRelevances9);
        if (_tmp_137 == null) {
          stmt.bindNull(183);
        } else {
          stmt.bindLong(183, _tmp_137);
        }
        final Integer _tmp_138 = Converters.besaFrequencyToInteger(value.a0901);
        if (_tmp_138 == null) {
          stmt.bindNull(184);
        } else {
          stmt.bindLong(184, _tmp_138);
        }
        final Integer _tmp_139 = Converters.questionFeasibilitiesToInteger(value.a0901Feasibility);
        if (_tmp_139 == null) {
          stmt.bindNull(185);
        } else {
          stmt.bindLong(185, _tmp_139);
        }
        final Integer _tmp_140 = Converters.besaFrequencyToInteger(value.a0902);
        if (_tmp_140 == null) {
          stmt.bindNull(186);
        } else {
          stmt.bindLong(186, _tmp_140);
        }
        final Integer _tmp_141 = Converters.questionFeasibilitiesToInteger(value.a0902Feasibility);
        if (_tmp_141 == null) {
          stmt.bindNull(187);
        } else {
          stmt.bindLong(187, _tmp_141);
        }
        final Integer _tmp_142 = Converters.besaFrequencyToInteger(value.a0903);
        if (_tmp_142 == null) {
          stmt.bindNull(188);
        } else {
          stmt.bindLong(188, _tmp_142);
        }
        final Integer _tmp_143 = Converters.questionFeasibilitiesToInteger(value.a0903Feasibility);
        if (_tmp_143 == null) {
          stmt.bindNull(189);
        } else {
          stmt.bindLong(189, _tmp_143);
        }
        if (value.a0904 == null) {
          stmt.bindNull(190);
        } else {
          stmt.bindString(190, value.a0904);
        }
        if (value.b0904 == null) {
          stmt.bindNull(191);
        } else {
          stmt.bindString(191, value.b0904);
        }
        if (value.c0904 == null) {
          stmt.bindNull(192);
        } else {
          stmt.bindString(192, value.c0904);
        }
        final Integer _tmp_144 = Converters.sectionRelevancesToInteger(value.sectionRelevances10);
        if (_tmp_144 == null) {
          stmt.bindNull(193);
        } else {
          stmt.bindLong(193, _tmp_144);
        }
        final Integer _tmp_145 = Converters.besaFrequencyToInteger(value.a1001);
        if (_tmp_145 == null) {
          stmt.bindNull(194);
        } else {
          stmt.bindLong(194, _tmp_145);
        }
        final Integer _tmp_146 = Converters.questionFeasibilitiesToInteger(value.a1001Feasibility);
        if (_tmp_146 == null) {
          stmt.bindNull(195);
        } else {
          stmt.bindLong(195, _tmp_146);
        }
        final Integer _tmp_147 = Converters.besaFrequencyToInteger(value.a1002);
        if (_tmp_147 == null) {
          stmt.bindNull(196);
        } else {
          stmt.bindLong(196, _tmp_147);
        }
        final Integer _tmp_148 = Converters.questionFeasibilitiesToInteger(value.a1002Feasibility);
        if (_tmp_148 == null) {
          stmt.bindNull(197);
        } else {
          stmt.bindLong(197, _tmp_148);
        }
        final Integer _tmp_149 = Converters.mobilityAidsToInteger(value.a1003);
        if (_tmp_149 == null) {
          stmt.bindNull(198);
        } else {
          stmt.bindLong(198, _tmp_149);
        }
        if (value.a1003Other == null) {
          stmt.bindNull(199);
        } else {
          stmt.bindString(199, value.a1003Other);
        }
        final Integer _tmp_150 = Converters.questionFeasibilitiesToInteger(value.a1003Feasibility);
        if (_tmp_150 == null) {
          stmt.bindNull(200);
        } else {
          stmt.bindLong(200, _tmp_150);
        }
        final Integer _tmp_151 = Converters.fallToInteger(value.a1004);
        if (_tmp_151 == null) {
          stmt.bindNull(201);
        } else {
          stmt.bindLong(201, _tmp_151);
        }
        final Integer _tmp_152 = Converters.questionFeasibilitiesToInteger(value.a1004Feasibility);
        if (_tmp_152 == null) {
          stmt.bindNull(202);
        } else {
          stmt.bindLong(202, _tmp_152);
        }
        if (value.a1005 == null) {
          stmt.bindNull(203);
        } else {
          stmt.bindString(203, value.a1005);
        }
        final Integer _tmp_153 = Converters.besaFrequencySimpleToInteger(value.b1002);
        if (_tmp_153 == null) {
          stmt.bindNull(204);
        } else {
          stmt.bindLong(204, _tmp_153);
        }
        final Integer _tmp_154 = Converters.questionFeasibilitiesToInteger(value.b1002Feasibility);
        if (_tmp_154 == null) {
          stmt.bindNull(205);
        } else {
          stmt.bindLong(205, _tmp_154);
        }
        final Integer _tmp_155 = Converters.mobilityAidsToInteger(value.b1003);
        if (_tmp_155 == null) {
          stmt.bindNull(206);
        } else {
          stmt.bindLong(206, _tmp_155);
        }
        if (value.b1003Other == null) {
          stmt.bindNull(207);
        } else {
          stmt.bindString(207, value.b1003Other);
        }
        final Integer _tmp_156 = Converters.questionFeasibilitiesToInteger(value.b1003Feasibility);
        if (_tmp_156 == null) {
          stmt.bindNull(208);
        } else {
          stmt.bindLong(208, _tmp_156);
        }
        final Integer _tmp_157 = Converters.fallEffectsToInteger(value.b1004);
        if (_tmp_157 == null) {
          stmt.bindNull(209);
        } else {
          stmt.bindLong(209, _tmp_157);
        }
        if (value.b1004Other == null) {
          stmt.bindNull(210);
        } else {
          stmt.bindString(210, value.b1004Other);
        }
        final Integer _tmp_158 = Converters.questionFeasibilitiesToInteger(value.b1004Feasibility);
        if (_tmp_158 == null) {
          stmt.bindNull(211);
        } else {
          stmt.bindLong(211, _tmp_158);
        }
        if (value.b1005 == null) {
          stmt.bindNull(212);
        } else {
          stmt.bindString(212, value.b1005);
        }
        final Integer _tmp_159 = Converters.besaFrequencySimpleToInteger(value.c1002);
        if (_tmp_159 == null) {
          stmt.bindNull(213);
        } else {
          stmt.bindLong(213, _tmp_159);
        }
        final Integer _tmp_160 = Converters.questionFeasibilitiesToInteger(value.c1002Feasibility);
        if (_tmp_160 == null) {
          stmt.bindNull(214);
        } else {
          stmt.bindLong(214, _tmp_160);
        }
        if (value.c1005 == null) {
          stmt.bindNull(215);
        } else {
          stmt.bindString(215, value.c1005);
        }
        final Integer _tmp_161 = Converters.sectionRelevancesToInteger(value.sectionRelevances11);
        if (_tmp_161 == null) {
          stmt.bindNull(216);
        } else {
          stmt.bindLong(216, _tmp_161);
        }
        final Integer _tmp_162 = Converters.besaFrequencyToInteger(value.a1101);
        if (_tmp_162 == null) {
          stmt.bindNull(217);
        } else {
          stmt.bindLong(217, _tmp_162);
        }
        final Integer _tmp_163 = Converters.questionFeasibilitiesToInteger(value.a1101Feasibility);
        if (_tmp_163 == null) {
          stmt.bindNull(218);
        } else {
          stmt.bindLong(218, _tmp_163);
        }
        final Integer _tmp_164 = Converters.activitiesToInteger(value.a1102);
        if (_tmp_164 == null) {
          stmt.bindNull(219);
        } else {
          stmt.bindLong(219, _tmp_164);
        }
        if (value.a1102Other == null) {
          stmt.bindNull(220);
        } else {
          stmt.bindString(220, value.a1102Other);
        }
        final Integer _tmp_165 = Converters.questionFeasibilitiesToInteger(value.a1102Feasibility);
        if (_tmp_165 == null) {
          stmt.bindNull(221);
        } else {
          stmt.bindLong(221, _tmp_165);
        }
        if (value.a1103 == null) {
          stmt.bindNull(222);
        } else {
          stmt.bindString(222, value.a1103);
        }
        final Integer _tmp_166 = Converters.activitiesToInteger(value.b110201);
        if (_tmp_166 == null) {
          stmt.bindNull(223);
        } else {
          stmt.bindLong(223, _tmp_166);
        }
        if (value.b110201Other == null) {
          stmt.bindNull(224);
        } else {
          stmt.bindString(224, value.b110201Other);
        }
        final Integer _tmp_167 = Converters.questionFeasibilitiesToInteger(value.b110201Feasibility);
        if (_tmp_167 == null) {
          stmt.bindNull(225);
        } else {
          stmt.bindLong(225, _tmp_167);
        }
        if (value.b110202 == null) {
          stmt.bindNull(226);
        } else {
          stmt.bindString(226, value.b110202);
        }
        final Integer _tmp_168 = Converters.questionFeasibilitiesToInteger(value.b110202Feasibility);
        if (_tmp_168 == null) {
          stmt.bindNull(227);
        } else {
          stmt.bindLong(227, _tmp_168);
        }
        if (value.b1103 == null) {
          stmt.bindNull(228);
        } else {
          stmt.bindString(228, value.b1103);
        }
        final Integer _tmp_169 = Converters.besaFrequencySimpleToInteger(value.c1101);
        if (_tmp_169 == null) {
          stmt.bindNull(229);
        } else {
          stmt.bindLong(229, _tmp_169);
        }
        final Integer _tmp_170 = Converters.questionFeasibilitiesToInteger(value.c1101Feasibility);
        if (_tmp_170 == null) {
          stmt.bindNull(230);
        } else {
          stmt.bindLong(230, _tmp_170);
        }
        if (value.c1103 == null) {
          stmt.bindNull(231);
        } else {
          stmt.bindString(231, value.c1103);
        }
        final Integer _tmp_171 = Converters.sectionRelevancesToInteger(value.sectionRelevances12);
        if (_tmp_171 == null) {
          stmt.bindNull(232);
        } else {
          stmt.bindLong(232, _tmp_171);
        }
        final Integer _tmp_172 = Converters.besaFrequencyToInteger(value.a1201);
        if (_tmp_172 == null) {
          stmt.bindNull(233);
        } else {
          stmt.bindLong(233, _tmp_172);
        }
        final Integer _tmp_173 = Converters.questionFeasibilitiesToInteger(value.a1201Feasibility);
        if (_tmp_173 == null) {
          stmt.bindNull(234);
        } else {
          stmt.bindLong(234, _tmp_173);
        }
        final Integer _tmp_174 = Converters.impairmentsToInteger(value.a1202);
        if (_tmp_174 == null) {
          stmt.bindNull(235);
        } else {
          stmt.bindLong(235, _tmp_174);
        }
        if (value.a1202Other == null) {
          stmt.bindNull(236);
        } else {
          stmt.bindString(236, value.a1202Other);
        }
        final Integer _tmp_175 = Converters.questionFeasibilitiesToInteger(value.a1202Feasibility);
        if (_tmp_175 == null) {
          stmt.bindNull(237);
        } else {
          stmt.bindLong(237, _tmp_175);
        }
        final Integer _tmp_176 = Converters.foodAndDrinkAidsToInteger(value.a1203);
        if (_tmp_176 == null) {
          stmt.bindNull(238);
        } else {
          stmt.bindLong(238, _tmp_176);
        }
        if (value.a1203Other == null) {
          stmt.bindNull(239);
        } else {
          stmt.bindString(239, value.a1203Other);
        }
        final Integer _tmp_177 = Converters.questionFeasibilitiesToInteger(value.a1203Feasibility);
        if (_tmp_177 == null) {
          stmt.bindNull(240);
        } else {
          stmt.bindLong(240, _tmp_177);
        }
        final Integer _tmp_178 = Converters.besaFrequencyToInteger(value.a1204);
        if (_tmp_178 == null) {
          stmt.bindNull(241);
        } else {
          stmt.bindLong(241, _tmp_178);
        }
        final Integer _tmp_179 = Converters.questionFeasibilitiesToInteger(value.a1204Feasibility);
        if (_tmp_179 == null) {
          stmt.bindNull(242);
        } else {
          stmt.bindLong(242, _tmp_179);
        }
        final Integer _tmp_180 = Converters.foodIntolerancesToInteger(value.a1205);
        if (_tmp_180 == null) {
          stmt.bindNull(243);
        } else {
          stmt.bindLong(243, _tmp_180);
        }
        if (value.a1205Other == null) {
          stmt.bindNull(244);
        } else {
          stmt.bindString(244, value.a1205Other);
        }
        final Integer _tmp_181 = Converters.questionFeasibilitiesToInteger(value.a1205Feasibility);
        if (_tmp_181 == null) {
          stmt.bindNull(245);
        } else {
          stmt.bindLong(245, _tmp_181);
        }
        final Integer _tmp_182 = Converters.besaFrequencyToInteger(value.a1206);
        if (_tmp_182 == null) {
          stmt.bindNull(246);
        } else {
          stmt.bindLong(246, _tmp_182);
        }
        final Integer _tmp_183 = Converters.questionFeasibilitiesToInteger(value.a1206Feasibility);
        if (_tmp_183 == null) {
          stmt.bindNull(247);
        } else {
          stmt.bindLong(247, _tmp_183);
        }
        final Integer _tmp_184 = Converters.noWeightChangeToInteger(value.a1207);
        if (_tmp_184 == null) {
          stmt.bindNull(248);
        } else {
          stmt.bindLong(248, _tmp_184);
        }
        final Integer _tmp_185 = Converters.questionFeasibilitiesToInteger(value.a1207Feasibility);
        if (_tmp_185 == null) {
          stmt.bindNull(249);
        } else {
          stmt.bindLong(249, _tmp_185);
        }
        if (value.a1208 == null) {
          stmt.bindNull(250);
        } else {
          stmt.bindString(250, value.a1208);
        }
        final Integer _tmp_186 = Converters.besaFrequencySimpleToInteger(value.b120101);
        if (_tmp_186 == null) {
          stmt.bindNull(251);
        } else {
          stmt.bindLong(251, _tmp_186);
        }
        final Integer _tmp_187 = Converters.questionFeasibilitiesToInteger(value.b120101Feasibility);
        if (_tmp_187 == null) {
          stmt.bindNull(252);
        } else {
          stmt.bindLong(252, _tmp_187);
        }
        if (value.b120102 == null) {
          stmt.bindNull(253);
        } else {
          stmt.bindString(253, value.b120102);
        }
        final Integer _tmp_188 = Converters.questionFeasibilitiesToInteger(value.b120102Feasibility);
        if (_tmp_188 == null) {
          stmt.bindNull(254);
        } else {
          stmt.bindLong(254, _tmp_188);
        }
        final Integer _tmp_189 = Converters.foodAndDrinkAidsToInteger(value.b1203);
        if (_tmp_189 == null) {
          stmt.bindNull(255);
        } else {
          stmt.bindLong(255, _tmp_189);
        }
        if (value.b1203Other == null) {
          stmt.bindNull(256);
        } else {
          stmt.bindString(256, value.b1203Other);
        }
        final Integer _tmp_190 = Converters.questionFeasibilitiesToInteger(value.b1203Feasibility);
        if (_tmp_190 == null) {
          stmt.bindNull(257);
        } else {
          stmt.bindLong(257, _tmp_190);
        }
        final Integer _tmp_191 = Converters.foodIntolerancesToInteger(value.b1205);
        if (_tmp_191 == null) {
          stmt.bindNull(258);
        } else {
          stmt.bindLong(258, _tmp_191);
        }
        if (value.b1205Other == null) {
          stmt.bindNull(259);
        } else {
          stmt.bindString(259, value.b1205Other);
        }
        final Integer _tmp_192 = Converters.questionFeasibilitiesToInteger(value.b1205Feasibility);
        if (_tmp_192 == null) {
          stmt.bindNull(260);
        } else {
          stmt.bindLong(260, _tmp_192);
        }
        if (value.b1208 == null) {
          stmt.bindNull(261);
        } else {
          stmt.bindString(261, value.b1208);
        }
        final Integer _tmp_193 = Converters.besaFrequencySimpleToInteger(value.c1201);
        if (_tmp_193 == null) {
          stmt.bindNull(262);
        } else {
          stmt.bindLong(262, _tmp_193);
        }
        final Integer _tmp_194 = Converters.questionFeasibilitiesToInteger(value.c1201Feasibility);
        if (_tmp_194 == null) {
          stmt.bindNull(263);
        } else {
          stmt.bindLong(263, _tmp_194);
        }
        if (value.c1208 == null) {
          stmt.bindNull(264);
        } else {
          stmt.bindString(264, value.c1208);
        }
        final Integer _tmp_195 = Converters.sectionRelevancesToInteger(value.sectionRelevances13);
        if (_tmp_195 == null) {
          stmt.bindNull(265);
        } else {
          stmt.bindLong(265, _tmp_195);
        }
        final Integer _tmp_196 = Converters.besaFrequencyToInteger(value.a1301);
        if (_tmp_196 == null) {
          stmt.bindNull(266);
        } else {
          stmt.bindLong(266, _tmp_196);
        }
        final Integer _tmp_197 = Converters.questionFeasibilitiesToInteger(value.a1301Feasibility);
        if (_tmp_197 == null) {
          stmt.bindNull(267);
        } else {
          stmt.bindLong(267, _tmp_197);
        }
        if (value.a1302 == null) {
          stmt.bindNull(268);
        } else {
          stmt.bindString(268, value.a1302);
        }
        final Integer _tmp_198 = Converters.besaFrequencySimpleToInteger(value.b130101);
        if (_tmp_198 == null) {
          stmt.bindNull(269);
        } else {
          stmt.bindLong(269, _tmp_198);
        }
        final Integer _tmp_199 = Converters.questionFeasibilitiesToInteger(value.b130101Feasibility);
        if (_tmp_199 == null) {
          stmt.bindNull(270);
        } else {
          stmt.bindLong(270, _tmp_199);
        }
        final Integer _tmp_200 = Converters.sleepingHabitsToInteger(value.b130102);
        if (_tmp_200 == null) {
          stmt.bindNull(271);
        } else {
          stmt.bindLong(271, _tmp_200);
        }
        if (value.b130102Other == null) {
          stmt.bindNull(272);
        } else {
          stmt.bindString(272, value.b130102Other);
        }
        final Integer _tmp_201 = Converters.questionFeasibilitiesToInteger(value.b130102Feasibility);
        if (_tmp_201 == null) {
          stmt.bindNull(273);
        } else {
          stmt.bindLong(273, _tmp_201);
        }
        if (value.b1302 == null) {
          stmt.bindNull(274);
        } else {
          stmt.bindString(274, value.b1302);
        }
        if (value.c1302 == null) {
          stmt.bindNull(275);
        } else {
          stmt.bindString(275, value.c1302);
        }
        final Integer _tmp_202 = Converters.sectionRelevancesToInteger(value.sectionRelevances14);
        if (_tmp_202 == null) {
          stmt.bindNull(276);
        } else {
          stmt.bindLong(276, _tmp_202);
        }
        final Integer _tmp_203 = Converters.besaFrequencyToInteger(value.a140101);
        if (_tmp_203 == null) {
          stmt.bindNull(277);
        } else {
          stmt.bindLong(277, _tmp_203);
        }
        final Integer _tmp_204 = Converters.questionFeasibilitiesToInteger(value.a140101Feasibility);
        if (_tmp_204 == null) {
          stmt.bindNull(278);
        } else {
          stmt.bindLong(278, _tmp_204);
        }
        final Integer _tmp_205 = Converters.bodyCareSupportsToInteger(value.a140102);
        if (_tmp_205 == null) {
          stmt.bindNull(279);
        } else {
          stmt.bindLong(279, _tmp_205);
        }
        final Integer _tmp_206 = Converters.questionFeasibilitiesToInteger(value.a140102Feasibility);
        if (_tmp_206 == null) {
          stmt.bindNull(280);
        } else {
          stmt.bindLong(280, _tmp_206);
        }
        if (value.a140102Other == null) {
          stmt.bindNull(281);
        } else {
          stmt.bindString(281, value.a140102Other);
        }
        final Integer _tmp_207 = Converters.besaFrequencyToInteger(value.a140201);
        if (_tmp_207 == null) {
          stmt.bindNull(282);
        } else {
          stmt.bindLong(282, _tmp_207);
        }
        final Integer _tmp_208 = Converters.questionFeasibilitiesToInteger(value.a140201Feasibility);
        if (_tmp_208 == null) {
          stmt.bindNull(283);
        } else {
          stmt.bindLong(283, _tmp_208);
        }
        final Integer _tmp_209 = Converters.dressingSupportsToInteger(value.a140202);
        if (_tmp_209 == null) {
          stmt.bindNull(284);
        } else {
          stmt.bindLong(284, _tmp_209);
        }
        final Integer _tmp_210 = Converters.questionFeasibilitiesToInteger(value.a140202Feasibility);
        if (_tmp_210 == null) {
          stmt.bindNull(285);
        } else {
          stmt.bindLong(285, _tmp_210);
        }
        if (value.a1403 == null) {
          stmt.bindNull(286);
        } else {
          stmt.bindString(286, value.a1403);
        }
        final Integer _tmp_211 = Converters.besaFrequencySimpleToInteger(value.b140101);
        if (_tmp_211 == null) {
          stmt.bindNull(287);
        } else {
          stmt.bindLong(287, _tmp_211);
        }
        final Integer _tmp_212 = Converters.questionFeasibilitiesToInteger(value.b140101Feasibility);
        if (_tmp_212 == null) {
          stmt.bindNull(288);
        } else {
          stmt.bindLong(288, _tmp_212);
        }
        final Integer _tmp_213 = Converters.bodyCareSupportsToInteger(value.b140102);
        if (_tmp_213 == null) {
          stmt.bindNull(289);
        } else {
          stmt.bindLong(289, _tmp_213);
        }
        if (value.b140102Other == null) {
          stmt.bindNull(290);
        } else {
          stmt.bindString(290, value.b140102Other);
        }
        final Integer _tmp_214 = Converters.questionFeasibilitiesToInteger(value.b140102Feasibility);
        if (_tmp_214 == null) {
          stmt.bindNull(291);
        } else {
          stmt.bindLong(291, _tmp_214);
        }
        final Integer _tmp_215 = Converters.besaFrequencySimpleToInteger(value.b140201);
        if (_tmp_215 == null) {
          stmt.bindNull(292);
        } else {
          stmt.bindLong(292, _tmp_215);
        }
        final Integer _tmp_216 = Converters.questionFeasibilitiesToInteger(value.b140201Feasibility);
        if (_tmp_216 == null) {
          stmt.bindNull(293);
        } else {
          stmt.bindLong(293, _tmp_216);
        }
        final Integer _tmp_217 = Converters.dressingSupportsToInteger(value.b140202);
        if (_tmp_217 == null) {
          stmt.bindNull(294);
        } else {
          stmt.bindLong(294, _tmp_217);
        }
        final Integer _tmp_218 = Converters.questionFeasibilitiesToInteger(value.b140202Feasibility);
        if (_tmp_218 == null) {
          stmt.bindNull(295);
        } else {
          stmt.bindLong(295, _tmp_218);
        }
        if (value.b1403 == null) {
          stmt.bindNull(296);
        } else {
          stmt.bindString(296, value.b1403);
        }
        final Integer _tmp_219 = Converters.besaFrequencySimpleToInteger(value.c1401);
        if (_tmp_219 == null) {
          stmt.bindNull(297);
        } else {
          stmt.bindLong(297, _tmp_219);
        }
        final Integer _tmp_220 = Converters.questionFeasibilitiesToInteger(value.c1401Feasibility);
        if (_tmp_220 == null) {
          stmt.bindNull(298);
        } else {
          stmt.bindLong(298, _tmp_220);
        }
        if (value.c1403 == null) {
          stmt.bindNull(299);
        } else {
          stmt.bindString(299, value.c1403);
        }
        final Integer _tmp_221 = Converters.sectionRelevancesToInteger(value.sectionRelevances15);
        if (_tmp_221 == null) {
          stmt.bindNull(300);
        } else {
          stmt.bindLong(300, _tmp_221);
        }
        final Integer _tmp_222 = Converters.besaFrequencyToInteger(value.a1501);
        if (_tmp_222 == null) {
          stmt.bindNull(301);
        } else {
          stmt.bindLong(301, _tmp_222);
        }
        final Integer _tmp_223 = Converters.questionFeasibilitiesToInteger(value.a1501Feasibility);
        if (_tmp_223 == null) {
          stmt.bindNull(302);
        } else {
          stmt.bindLong(302, _tmp_223);
        }
        final Integer _tmp_224 = Converters.breathingDifficultiesOccurrencesToInteger(value.a1502);
        if (_tmp_224 == null) {
          stmt.bindNull(303);
        } else {
          stmt.bindLong(303, _tmp_224);
        }
        if (value.a1502Other == null) {
          stmt.bindNull(304);
        } else {
          stmt.bindString(304, value.a1502Other);
        }
        final Integer _tmp_225 = Converters.questionFeasibilitiesToInteger(value.a1502Feasibility);
        if (_tmp_225 == null) {
          stmt.bindNull(305);
        } else {
          stmt.bindLong(305, _tmp_225);
        }
        if (value.a1503 == null) {
          stmt.bindNull(306);
        } else {
          stmt.bindString(306, value.a1503);
        }
        final Integer _tmp_226 = Converters.besaFrequencySimpleToInteger(value.b1501);
        if (_tmp_226 == null) {
          stmt.bindNull(307);
        } else {
          stmt.bindLong(307, _tmp_226);
        }
        final Integer _tmp_227 = Converters.questionFeasibilitiesToInteger(value.b1501Feasibility);
        if (_tmp_227 == null) {
          stmt.bindNull(308);
        } else {
          stmt.bindLong(308, _tmp_227);
        }
        final Integer _tmp_228 = Converters.breathingDifficultiesTimingsToInteger(value.b1502);
        if (_tmp_228 == null) {
          stmt.bindNull(309);
        } else {
          stmt.bindLong(309, _tmp_228);
        }
        if (value.b1502Other == null) {
          stmt.bindNull(310);
        } else {
          stmt.bindString(310, value.b1502Other);
        }
        final Integer _tmp_229 = Converters.questionFeasibilitiesToInteger(value.b1502Feasibility);
        if (_tmp_229 == null) {
          stmt.bindNull(311);
        } else {
          stmt.bindLong(311, _tmp_229);
        }
        if (value.b1503 == null) {
          stmt.bindNull(312);
        } else {
          stmt.bindString(312, value.b1503);
        }
        final Integer _tmp_230 = Converters.besaFrequencySimpleToInteger(value.c1502);
        if (_tmp_230 == null) {
          stmt.bindNull(313);
        } else {
          stmt.bindLong(313, _tmp_230);
        }
        final Integer _tmp_231 = Converters.questionFeasibilitiesToInteger(value.c1502Feasibility);
        if (_tmp_231 == null) {
          stmt.bindNull(314);
        } else {
          stmt.bindLong(314, _tmp_231);
        }
        if (value.c1503 == null) {
          stmt.bindNull(315);
        } else {
          stmt.bindString(315, value.c1503);
        }
        final Integer _tmp_232 = Converters.sectionRelevancesToInteger(value.sectionRelevances16);
        if (_tmp_232 == null) {
          stmt.bindNull(316);
        } else {
          stmt.bindLong(316, _tmp_232);
        }
        final Integer _tmp_233 = Converters.besaFrequencyToInteger(value.a1601);
        if (_tmp_233 == null) {
          stmt.bindNull(317);
        } else {
          stmt.bindLong(317, _tmp_233);
        }
        final Integer _tmp_234 = Converters.questionFeasibilitiesToInteger(value.a1601Feasibility);
        if (_tmp_234 == null) {
          stmt.bindNull(318);
        } else {
          stmt.bindLong(318, _tmp_234);
        }
        final Integer _tmp_235 = Converters.besaFrequencyToInteger(value.a1602);
        if (_tmp_235 == null) {
          stmt.bindNull(319);
        } else {
          stmt.bindLong(319, _tmp_235);
        }
        final Integer _tmp_236 = Converters.questionFeasibilitiesToInteger(value.a1602Feasibility);
        if (_tmp_236 == null) {
          stmt.bindNull(320);
        } else {
          stmt.bindLong(320, _tmp_236);
        }
        final Integer _tmp_237 = Converters.besaFrequencyToInteger(value.a1603);
        if (_tmp_237 == null) {
          stmt.bindNull(321);
        } else {
          stmt.bindLong(321, _tmp_237);
        }
        final Integer _tmp_238 = Converters.questionFeasibilitiesToInteger(value.a1603Feasibility);
        if (_tmp_238 == null) {
          stmt.bindNull(322);
        } else {
          stmt.bindLong(322, _tmp_238);
        }
        final Integer _tmp_239 = Converters.excretionComplaintsToInteger(value.a1604);
        if (_tmp_239 == null) {
          stmt.bindNull(323);
        } else {
          stmt.bindLong(323, _tmp_239);
        }
        final Integer _tmp_240 = Converters.questionFeasibilitiesToInteger(value.a1604Feasibility);
        if (_tmp_240 == null) {
          stmt.bindNull(324);
        } else {
          stmt.bindLong(324, _tmp_240);
        }
        final Integer _tmp_241 = Converters.excretionAidsToInteger(value.a1605);
        if (_tmp_241 == null) {
          stmt.bindNull(325);
        } else {
          stmt.bindLong(325, _tmp_241);
        }
        if (value.a1605Other == null) {
          stmt.bindNull(326);
        } else {
          stmt.bindString(326, value.a1605Other);
        }
        final Integer _tmp_242 = Converters.questionFeasibilitiesToInteger(value.a1605Feasibility);
        if (_tmp_242 == null) {
          stmt.bindNull(327);
        } else {
          stmt.bindLong(327, _tmp_242);
        }
        if (value.a1606 == null) {
          stmt.bindNull(328);
        } else {
          stmt.bindString(328, value.a1606);
        }
        final Integer _tmp_243 = Converters.besaFrequencySimpleToInteger(value.b1601);
        if (_tmp_243 == null) {
          stmt.bindNull(329);
        } else {
          stmt.bindLong(329, _tmp_243);
        }
        final Integer _tmp_244 = Converters.questionFeasibilitiesToInteger(value.b1601Feasibility);
        if (_tmp_244 == null) {
          stmt.bindNull(330);
        } else {
          stmt.bindLong(330, _tmp_244);
        }
        final Integer _tmp_245 = Converters.besaFrequencySimpleToInteger(value.b1602);
        if (_tmp_245 == null) {
          stmt.bindNull(331);
        } else {
          stmt.bindLong(331, _tmp_245);
        }
        final Integer _tmp_246 = Converters.questionFeasibilitiesToInteger(value.b1602Feasibility);
        if (_tmp_246 == null) {
          stmt.bindNull(332);
        } else {
          stmt.bindLong(332, _tmp_246);
        }
        final Integer _tmp_247 = Converters.besaFrequencySimpleToInteger(value.b1603);
        if (_tmp_247 == null) {
          stmt.bindNull(333);
        } else {
          stmt.bindLong(333, _tmp_247);
        }
        final Integer _tmp_248 = Converters.questionFeasibilitiesToInteger(value.b1603Feasibility);
        if (_tmp_248 == null) {
          stmt.bindNull(334);
        } else {
          stmt.bindLong(334, _tmp_248);
        }
        final Integer _tmp_249 = Converters.excretionAidsToInteger(value.b1605);
        if (_tmp_249 == null) {
          stmt.bindNull(335);
        } else {
          stmt.bindLong(335, _tmp_249);
        }
        if (value.b1605Other == null) {
          stmt.bindNull(336);
        } else {
          stmt.bindString(336, value.b1605Other);
        }
        final Integer _tmp_250 = Converters.questionFeasibilitiesToInteger(value.b1605Feasibility);
        if (_tmp_250 == null) {
          stmt.bindNull(337);
        } else {
          stmt.bindLong(337, _tmp_250);
        }
        if (value.b1606 == null) {
          stmt.bindNull(338);
        } else {
          stmt.bindString(338, value.b1606);
        }
        final Integer _tmp_251 = Converters.besaFrequencySimpleToInteger(value.c1603);
        if (_tmp_251 == null) {
          stmt.bindNull(339);
        } else {
          stmt.bindLong(339, _tmp_251);
        }
        final Integer _tmp_252 = Converters.questionFeasibilitiesToInteger(value.c1603Feasibility);
        if (_tmp_252 == null) {
          stmt.bindNull(340);
        } else {
          stmt.bindLong(340, _tmp_252);
        }
        if (value.c1606 == null) {
          stmt.bindNull(341);
        } else {
          stmt.bindString(341, value.c1606);
        }
        final Integer _tmp_253 = Converters.sectionRelevancesToInteger(value.sectionRelevances99);
        if (_tmp_253 == null) {
          stmt.bindNull(342);
        } else {
          stmt.bindLong(342, _tmp_253);
        }
        if (value.a9901 == null) {
          stmt.bindNull(343);
        } else {
          stmt.bindString(343, value.a9901);
        }
        final Integer _tmp_254 = Converters.medicalDiagnosisToInteger(value.a9902);
        if (_tmp_254 == null) {
          stmt.bindNull(344);
        } else {
          stmt.bindLong(344, _tmp_254);
        }
        if (value.a9902Other == null) {
          stmt.bindNull(345);
        } else {
          stmt.bindString(345, value.a9902Other);
        }
        final Integer _tmp_255 = Converters.noOtherAToInteger(value.a9903);
        if (_tmp_255 == null) {
          stmt.bindNull(346);
        } else {
          stmt.bindLong(346, _tmp_255);
        }
        if (value.a9903Other == null) {
          stmt.bindNull(347);
        } else {
          stmt.bindString(347, value.a9903Other);
        }
        final Integer _tmp_256 = Converters.noOtherBToInteger(value.a9904);
        if (_tmp_256 == null) {
          stmt.bindNull(348);
        } else {
          stmt.bindLong(348, _tmp_256);
        }
        final Integer _tmp_257 = Converters.noOtherBToInteger(value.a9905);
        if (_tmp_257 == null) {
          stmt.bindNull(349);
        } else {
          stmt.bindLong(349, _tmp_257);
        }
        final Integer _tmp_258 = Converters.careServicesToInteger(value.a9906);
        if (_tmp_258 == null) {
          stmt.bindNull(350);
        } else {
          stmt.bindLong(350, _tmp_258);
        }
        if (value.a9906Other == null) {
          stmt.bindNull(351);
        } else {
          stmt.bindString(351, value.a9906Other);
        }
        final Integer _tmp_259 = Converters.careIndicationsToInteger(value.a9907);
        if (_tmp_259 == null) {
          stmt.bindNull(352);
        } else {
          stmt.bindLong(352, _tmp_259);
        }
        if (value.a9907Other == null) {
          stmt.bindNull(353);
        } else {
          stmt.bindString(353, value.a9907Other);
        }
        final Integer _tmp_260 = Converters.serviceTypeToInteger(value.a9908);
        if (_tmp_260 == null) {
          stmt.bindNull(354);
        } else {
          stmt.bindLong(354, _tmp_260);
        }
        final Integer _tmp_261 = Converters.hospitalDischargeToInteger(value.a9909);
        if (_tmp_261 == null) {
          stmt.bindNull(355);
        } else {
          stmt.bindLong(355, _tmp_261);
        }
        final Integer _tmp_262 = Converters.financialSupportToInteger(value.a991001);
        if (_tmp_262 == null) {
          stmt.bindNull(356);
        } else {
          stmt.bindLong(356, _tmp_262);
        }
        final Integer _tmp_263 = Converters.financialSupportTypesToInteger(value.a991002);
        if (_tmp_263 == null) {
          stmt.bindNull(357);
        } else {
          stmt.bindLong(357, _tmp_263);
        }
        if (value.a991002Other == null) {
          stmt.bindNull(358);
        } else {
          stmt.bindString(358, value.a991002Other);
        }
        final Integer _tmp_264 = Converters.financialSupportTypesToInteger(value.a991003);
        if (_tmp_264 == null) {
          stmt.bindNull(359);
        } else {
          stmt.bindLong(359, _tmp_264);
        }
        if (value.a991003Other == null) {
          stmt.bindNull(360);
        } else {
          stmt.bindString(360, value.a991003Other);
        }
        final Integer _tmp_265 = Converters.disposalsToInteger(value.a9911);
        if (_tmp_265 == null) {
          stmt.bindNull(361);
        } else {
          stmt.bindLong(361, _tmp_265);
        }
        if (value.a9911Other == null) {
          stmt.bindNull(362);
        } else {
          stmt.bindString(362, value.a9911Other);
        }
        final Integer _tmp_266 = Converters.noOtherBToInteger(value.a9912);
        if (_tmp_266 == null) {
          stmt.bindNull(363);
        } else {
          stmt.bindLong(363, _tmp_266);
        }
        if (value.a9913 == null) {
          stmt.bindNull(364);
        } else {
          stmt.bindString(364, value.a9913);
        }
        final Integer _tmp_267 = Converters.wellBeingSectionsToInteger(value.b9901);
        if (_tmp_267 == null) {
          stmt.bindNull(365);
        } else {
          stmt.bindLong(365, _tmp_267);
        }
        if (value.b9901Other == null) {
          stmt.bindNull(366);
        } else {
          stmt.bindString(366, value.b9901Other);
        }
        if (value.b9902 == null) {
          stmt.bindNull(367);
        } else {
          stmt.bindString(367, value.b9902);
        }
        final Integer _tmp_268 = Converters.noOtherAToInteger(value.b9903);
        if (_tmp_268 == null) {
          stmt.bindNull(368);
        } else {
          stmt.bindLong(368, _tmp_268);
        }
        if (value.b9903Other == null) {
          stmt.bindNull(369);
        } else {
          stmt.bindString(369, value.b9903Other);
        }
        if (value.b9913 == null) {
          stmt.bindNull(370);
        } else {
          stmt.bindString(370, value.b9913);
        }
        final Integer _tmp_269 = Converters.careActivitiesToInteger(value.c990101);
        if (_tmp_269 == null) {
          stmt.bindNull(371);
        } else {
          stmt.bindLong(371, _tmp_269);
        }
        if (value.c990101Other == null) {
          stmt.bindNull(372);
        } else {
          stmt.bindString(372, value.c990101Other);
        }
        final Integer _tmp_270 = Converters.besaFrequencySimpleToInteger(value.c990102);
        if (_tmp_270 == null) {
          stmt.bindNull(373);
        } else {
          stmt.bindLong(373, _tmp_270);
        }
        final Integer _tmp_271 = Converters.timingToInteger(value.c990103);
        if (_tmp_271 == null) {
          stmt.bindNull(374);
        } else {
          stmt.bindLong(374, _tmp_271);
        }
        if (value.c990103Other == null) {
          stmt.bindNull(375);
        } else {
          stmt.bindString(375, value.c990103Other);
        }
        if (value.c990104 == null) {
          stmt.bindNull(376);
        } else {
          stmt.bindString(376, value.c990104);
        }
        final Integer _tmp_272 = Converters.nonCareActivitiesToInteger(value.c990105);
        if (_tmp_272 == null) {
          stmt.bindNull(377);
        } else {
          stmt.bindLong(377, _tmp_272);
        }
        final Integer _tmp_273 = Converters.noOtherAToInteger(value.c9903);
        if (_tmp_273 == null) {
          stmt.bindNull(378);
        } else {
          stmt.bindLong(378, _tmp_273);
        }
        if (value.c9903Other == null) {
          stmt.bindNull(379);
        } else {
          stmt.bindString(379, value.c9903Other);
        }
        if (value.c9913 == null) {
          stmt.bindNull(380);
        } else {
          stmt.bindString(380, value.c9913);
        }
      }
    };
    this.__updateAdapterOfBesaAssessment = new EntityDeletionOrUpdateAdapter<BesaAssessment>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `besa_assessment` SET `besa_assessment_id` = ?,`createDateTime` = ?,`client_id` = ?,`createdByName` = ?,`lockedByName` = ?,`lockDateTime` = ?,`A0001` = ?,`A0001Feasibility` = ?,`B0001` = ?,`B0001Feasibility` = ?,`B0002` = ?,`B0002Feasibility` = ?,`C0001` = ?,`C0001Feasibility` = ?,`SectionRelevances1` = ?,`A0101` = ?,`A0101Feasibility` = ?,`A0102` = ?,`A0102Feasibility` = ?,`A0103` = ?,`A0103Feasibility` = ?,`A0104` = ?,`A0104Feasibility` = ?,`A0105` = ?,`A0105Feasibility` = ?,`A0106` = ?,`A0106Feasibility` = ?,`A0107` = ?,`B0103` = ?,`B0103Feasibility` = ?,`B010501` = ?,`B010501Other` = ?,`B010501Feasibility` = ?,`B010502` = ?,`B010502Feasibility` = ?,`B010601` = ?,`B010601Other` = ?,`B010601Feasibility` = ?,`B010602` = ?,`B010602Feasibility` = ?,`B0107` = ?,`C0102` = ?,`C0102Feasibility` = ?,`C0107` = ?,`SectionRelevances2` = ?,`A0201` = ?,`A0201Other` = ?,`A0201Feasibility` = ?,`A020201` = ?,`A020201Feasibility` = ?,`A020202` = ?,`A020202Feasibility` = ?,`A0203` = ?,`B0201` = ?,`B0201Feasibility` = ?,`B020201` = ?,`B020201Feasibility` = ?,`B020202` = ?,`B020202Feasibility` = ?,`B0203` = ?,`C0203` = ?,`SectionRelevances3` = ?,`A0301` = ?,`A0301Feasibility` = ?,`A0302` = ?,`A0302Feasibility` = ?,`A0303` = ?,`A0303Feasibility` = ?,`A0304` = ?,`A0304Feasibility` = ?,`A0305` = ?,`B030101` = ?,`B030101Feasibility` = ?,`B030102` = ?,`B030102Other` = ?,`B030102Feasibility` = ?,`B030103` = ?,`B030103Other` = ?,`B030103Feasibility` = ?,`B030104` = ?,`B030104Other` = ?,`B030104Feasibility` = ?,`B030105` = ?,`B030105Feasibility` = ?,`B0302` = ?,`B0302Feasibility` = ?,`B0303` = ?,`B0303Feasibility` = ?,`B0305` = ?,`C0305` = ?,`SectionRelevances4` = ?,`A0401` = ?,`A0401Feasibility` = ?,`A0402` = ?,`A0402Feasibility` = ?,`A0403` = ?,`A0403Feasibility` = ?,`A0404` = ?,`B0401` = ?,`B0401Feasibility` = ?,`B0404` = ?,`C0404` = ?,`SectionRelevances5` = ?,`A0501` = ?,`A0501Feasibility` = ?,`A0502` = ?,`A0502Feasibility` = ?,`A0503` = ?,`A0503Feasibility` = ?,`A0504` = ?,`A0504Other` = ?,`A0504Feasibility` = ?,`A0505` = ?,`B050201` = ?,`B050201Feasibility` = ?,`B050202` = ?,`B050202Other` = ?,`B050202Feasibility` = ?,`B050301` = ?,`B050301Feasibility` = ?,`B050302` = ?,`B050302Other` = ?,`B050302Feasibility` = ?,`B050401` = ?,`B050401Other` = ?,`B050401Feasibility` = ?,`B050402` = ?,`B050402Other` = ?,`B050402Feasibility` = ?,`B0505` = ?,`C0502` = ?,`C0502Feasibility` = ?,`C0505` = ?,`SectionRelevances6` = ?,`A0601` = ?,`A0601Feasibility` = ?,`A0602` = ?,`A0602Other` = ?,`A0602Feasibility` = ?,`A0603` = ?,`B0601` = ?,`B0601Feasibility` = ?,`B0602` = ?,`B0602Other` = ?,`B0602Feasibility` = ?,`B0603` = ?,`C0601` = ?,`C0601Feasibility` = ?,`C0603` = ?,`SectionRelevances7` = ?,`A0701` = ?,`A0701Feasibility` = ?,`A0702` = ?,`A0702Other` = ?,`A0702Feasibility` = ?,`A0703` = ?,`A0703Feasibility` = ?,`A0704` = ?,`A0704Feasibility` = ?,`A0705` = ?,`A0705Feasibility` = ?,`A0706` = ?,`B0706` = ?,`C0701` = ?,`C0701Feasibility` = ?,`C0706` = ?,`SectionRelevances8` = ?,`A0801` = ?,`A0801Feasibility` = ?,`A0802` = ?,`A0802Feasibility` = ?,`A0803` = ?,`A0803Feasibility` = ?,`A0804` = ?,`B0801` = ?,`B0801Feasibility` = ?,`B080301` = ?,`B080301Feasibility` = ?,`B080302` = ?,`B080302Feasibility` = ?,`B0804` = ?,`C0804` = ?,`SectionRelevances9` = ?,`A0901` = ?,`A0901Feasibility` = ?,`A0902` = ?,`A0902Feasibility` = ?,`A0903` = ?,`A0903Feasibility` = ?,`A0904` = ?,`B0904` = ?,`C0904` = ?,`SectionRelevances10` = ?,`A1001` = ?,`A1001Feasibility` = ?,`A1002` = ?,`A1002Feasibility` = ?,`A1003` = ?,`A1003Other` = ?,`A1003Feasibility` = ?,`A1004` = ?,`A1004Feasibility` = ?,`A1005` = ?,`B1002` = ?,`B1002Feasibility` = ?,`B1003` = ?,`B1003Other` = ?,`B1003Feasibility` = ?,`B1004` = ?,`B1004Other` = ?,`B1004Feasibility` = ?,`B1005` = ?,`C1002` = ?,`C1002Feasibility` = ?,`C1005` = ?,`SectionRelevances11` = ?,`A1101` = ?,`A1101Feasibility` = ?,`A1102` = ?,`A1102Other` = ?,`A1102Feasibility` = ?,`A1103` = ?,`B110201` = ?,`B110201Other` = ?,`B110201Feasibility` = ?,`B110202` = ?,`B110202Feasibility` = ?,`B1103` = ?,`C1101` = ?,`C1101Feasibility` = ?,`C1103` = ?,`SectionRelevances12` = ?,`A1201` = ?,`A1201Feasibility` = ?,`A1202` = ?,`A1202Other` = ?,`A1202Feasibility` = ?,`A1203` = ?,`A1203Other` = ?,`A1203Feasibility` = ?,`A1204` = ?,`A1204Feasibility` = ?,`A1205` = ?,`A1205Other` = ?,`A1205Feasibility` = ?,`A1206` = ?,`A1206Feasibility` = ?,`A1207` = ?,`A1207Feasibility` = ?,`A1208` = ?,`B120101` = ?,`B120101Feasibility` = ?,`B120102` = ?,`B120102Feasibility` = ?,`B1203` = ?,`B1203Other` = ?,`B1203Feasibility` = ?,`B1205` = ?,`B1205Other` = ?,`B1205Feasibility` = ?,`B1208` = ?,`C1201` = ?,`C1201Feasibility` = ?,`C1208` = ?,`SectionRelevances13` = ?,`A1301` = ?,`A1301Feasibility` = ?,`A1302` = ?,`B130101` = ?,`B130101Feasibility` = ?,`B130102` = ?,`B130102Other` = ?,`B130102Feasibility` = ?,`B1302` = ?,`C1302` = ?,`SectionRelevances14` = ?,`A140101` = ?,`A140101Feasibility` = ?,`A140102` = ?,`A140102Feasibility` = ?,`A140102Other` = ?,`A140201` = ?,`A140201Feasibility` = ?,`A140202` = ?,`A140202Feasibility` = ?,`A1403` = ?,`B140101` = ?,`B140101Feasibility` = ?,`B140102` = ?,`B140102Other` = ?,`B140102Feasibility` = ?,`B140201` = ?,`B140201Feasibility` = ?,`B140202` = ?,`B140202Feasibility` = ?,`B1403` = ?,`C1401` = ?,`C1401Feasibility` = ?,`C1403` = ?,`SectionRelevances15` = ?,`A1501` = ?,`A1501Feasibility` = ?,`A1502` = ?,`A1502Other` = ?,`A1502Feasibility` = ?,`A1503` = ?,`B1501` = ?,`B1501Feasibility` = ?,`B1502` = ?,`B1502Other` = ?,`B1502Feasibility` = ?,`B1503` = ?,`C1502` = ?,`C1502Feasibility` = ?,`C1503` = ?,`SectionRelevances16` = ?,`A1601` = ?,`A1601Feasibility` = ?,`A1602` = ?,`A1602Feasibility` = ?,`A1603` = ?,`A1603Feasibility` = ?,`A1604` = ?,`A1604Feasibility` = ?,`A1605` = ?,`A1605Other` = ?,`A1605Feasibility` = ?,`A1606` = ?,`B1601` = ?,`B1601Feasibility` = ?,`B1602` = ?,`B1602Feasibility` = ?,`B1603` = ?,`B1603Feasibility` = ?,`B1605` = ?,`B1605Other` = ?,`B1605Feasibility` = ?,`B1606` = ?,`C1603` = ?,`C1603Feasibility` = ?,`C1606` = ?,`SectionRelevances99` = ?,`A9901` = ?,`A9902` = ?,`A9902Other` = ?,`A9903` = ?,`A9903Other` = ?,`A9904` = ?,`A9905` = ?,`A9906` = ?,`A9906Other` = ?,`A9907` = ?,`A9907Other` = ?,`A9908` = ?,`A9909` = ?,`A991001` = ?,`A991002` = ?,`A991002Other` = ?,`A991003` = ?,`A991003Other` = ?,`A9911` = ?,`A9911Other` = ?,`A9912` = ?,`A9913` = ?,`B9901` = ?,`B9901Other` = ?,`B9902` = ?,`B9903` = ?,`B9903Other` = ?,`B9913` = ?,`C990101` = ?,`C990101Other` = ?,`C990102` = ?,`C990103` = ?,`C990103Other` = ?,`C990104` = ?,`C990105` = ?,`C9903` = ?,`C9903Other` = ?,`C9913` = ? WHERE `besa_assessment_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BesaAssessment value) {
        final String _tmp = Converters.uuidToString(value.assessmentId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = Converters.localDateTimeToString(value.createDateTime);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2 = Converters.uuidToString(value.clientId);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        if (value.createdByName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.createdByName);
        }
        if (value.lockedByName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lockedByName);
        }
        final String _tmp_3 = Converters.localDateTimeToString(value.lockDateTime);
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final Integer _tmp_4 = Converters.ascertainmentMethodToInteger(value.a0001);
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        final Integer _tmp_5 = Converters.questionFeasibilitiesToInteger(value.a0001Feasibility);
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_5);
        }
        if (value.b0001 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.b0001);
        }
        final Integer _tmp_6 = Converters.questionFeasibilitiesToInteger(value.b0001Feasibility);
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_6);
        }
        if (value.b0002 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.b0002);
        }
        final Integer _tmp_7 = Converters.questionFeasibilitiesToInteger(value.b0002Feasibility);
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        if (value.c0001 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.c0001);
        }
        final Integer _tmp_8 = Converters.questionFeasibilitiesToInteger(value.c0001Feasibility);
        if (_tmp_8 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_8);
        }
        final Integer _tmp_9 = Converters.sectionRelevancesToInteger(value.sectionRelevances1);
        if (_tmp_9 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_9);
        }
        final Integer _tmp_10 = Converters.besaFrequencyToInteger(value.a0101);
        if (_tmp_10 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_10);
        }
        final Integer _tmp_11 = Converters.questionFeasibilitiesToInteger(value.a0101Feasibility);
        if (_tmp_11 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_11);
        }
        final Integer _tmp_12 = Converters.besaFrequencyToInteger(value.a0102);
        if (_tmp_12 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_12);
        }
        final Integer _tmp_13 = Converters.questionFeasibilitiesToInteger(value.a0102Feasibility);
        if (_tmp_13 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_13);
        }
        final Integer _tmp_14 = Converters.besaFrequencyToInteger(value.a0103);
        if (_tmp_14 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_14);
        }
        final Integer _tmp_15 = Converters.questionFeasibilitiesToInteger(value.a0103Feasibility);
        if (_tmp_15 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_15);
        }
        final Integer _tmp_16 = Converters.cognitiveAbilityToInteger(value.a0104);
        if (_tmp_16 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_16);
        }
        final Integer _tmp_17 = Converters.questionFeasibilitiesToInteger(value.a0104Feasibility);
        if (_tmp_17 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_17);
        }
        final Integer _tmp_18 = Converters.besaFrequencyToInteger(value.a0105);
        if (_tmp_18 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_18);
        }
        final Integer _tmp_19 = Converters.questionFeasibilitiesToInteger(value.a0105Feasibility);
        if (_tmp_19 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_19);
        }
        final Integer _tmp_20 = Converters.besaFrequencyToInteger(value.a0106);
        if (_tmp_20 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_20);
        }
        final Integer _tmp_21 = Converters.questionFeasibilitiesToInteger(value.a0106Feasibility);
        if (_tmp_21 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_21);
        }
        if (value.a0107 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.a0107);
        }
        final Integer _tmp_22 = Converters.besaFrequencySimpleToInteger(value.b0103);
        if (_tmp_22 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_22);
        }
        final Integer _tmp_23 = Converters.questionFeasibilitiesToInteger(value.b0103Feasibility);
        if (_tmp_23 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, _tmp_23);
        }
        final Integer _tmp_24 = Converters.visionAidsToInteger(value.b010501);
        if (_tmp_24 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_24);
        }
        if (value.b010501Other == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.b010501Other);
        }
        final Integer _tmp_25 = Converters.questionFeasibilitiesToInteger(value.b010501Feasibility);
        if (_tmp_25 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_25);
        }
        final Integer _tmp_26 = Converters.besaFrequencySimpleToInteger(value.b010502);
        if (_tmp_26 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_26);
        }
        final Integer _tmp_27 = Converters.questionFeasibilitiesToInteger(value.b010502Feasibility);
        if (_tmp_27 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_27);
        }
        final Integer _tmp_28 = Converters.hearingAidsToInteger(value.b010601);
        if (_tmp_28 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_28);
        }
        if (value.b010601Other == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.b010601Other);
        }
        final Integer _tmp_29 = Converters.questionFeasibilitiesToInteger(value.b010601Feasibility);
        if (_tmp_29 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, _tmp_29);
        }
        final Integer _tmp_30 = Converters.besaFrequencySimpleToInteger(value.b010602);
        if (_tmp_30 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_30);
        }
        final Integer _tmp_31 = Converters.questionFeasibilitiesToInteger(value.b010602Feasibility);
        if (_tmp_31 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, _tmp_31);
        }
        if (value.b0107 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.b0107);
        }
        final Integer _tmp_32 = Converters.besaFrequencySimpleToInteger(value.c0102);
        if (_tmp_32 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, _tmp_32);
        }
        final Integer _tmp_33 = Converters.questionFeasibilitiesToInteger(value.c0102Feasibility);
        if (_tmp_33 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, _tmp_33);
        }
        if (value.c0107 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.c0107);
        }
        final Integer _tmp_34 = Converters.sectionRelevancesToInteger(value.sectionRelevances2);
        if (_tmp_34 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, _tmp_34);
        }
        final Integer _tmp_35 = Converters.observableSignsToInteger(value.a0201);
        if (_tmp_35 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, _tmp_35);
        }
        if (value.a0201Other == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.a0201Other);
        }
        final Integer _tmp_36 = Converters.questionFeasibilitiesToInteger(value.a0201Feasibility);
        if (_tmp_36 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, _tmp_36);
        }
        final Integer _tmp_37 = Converters.besaWeeklyFrequencyCToInteger(value.a020201);
        if (_tmp_37 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, _tmp_37);
        }
        final Integer _tmp_38 = Converters.questionFeasibilitiesToInteger(value.a020201Feasibility);
        if (_tmp_38 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindLong(50, _tmp_38);
        }
        final Integer _tmp_39 = Converters.besaPainLevelToInteger(value.a020202);
        if (_tmp_39 == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindLong(51, _tmp_39);
        }
        final Integer _tmp_40 = Converters.questionFeasibilitiesToInteger(value.a020202Feasibility);
        if (_tmp_40 == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindLong(52, _tmp_40);
        }
        if (value.a0203 == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.a0203);
        }
        final Integer _tmp_41 = Converters.besaFrequencySimpleToInteger(value.b0201);
        if (_tmp_41 == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindLong(54, _tmp_41);
        }
        final Integer _tmp_42 = Converters.questionFeasibilitiesToInteger(value.b0201Feasibility);
        if (_tmp_42 == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, _tmp_42);
        }
        final Integer _tmp_43 = Converters.besaWeeklyFrequencyCToInteger(value.b020201);
        if (_tmp_43 == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindLong(56, _tmp_43);
        }
        final Integer _tmp_44 = Converters.questionFeasibilitiesToInteger(value.b020201Feasibility);
        if (_tmp_44 == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindLong(57, _tmp_44);
        }
        final Integer _tmp_45 = Converters.besaPainLevelToInteger(value.b020202);
        if (_tmp_45 == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindLong(58, _tmp_45);
        }
        final Integer _tmp_46 = Converters.questionFeasibilitiesToInteger(value.b020202Feasibility);
        if (_tmp_46 == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindLong(59, _tmp_46);
        }
        if (value.b0203 == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.b0203);
        }
        if (value.c0203 == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.c0203);
        }
        final Integer _tmp_47 = Converters.sectionRelevancesToInteger(value.sectionRelevances3);
        if (_tmp_47 == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindLong(62, _tmp_47);
        }
        final Integer _tmp_48 = Converters.besaFrequencyToInteger(value.a0301);
        if (_tmp_48 == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindLong(63, _tmp_48);
        }
        final Integer _tmp_49 = Converters.questionFeasibilitiesToInteger(value.a0301Feasibility);
        if (_tmp_49 == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindLong(64, _tmp_49);
        }
        final Integer _tmp_50 = Converters.besaFrequencyToInteger(value.a0302);
        if (_tmp_50 == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindLong(65, _tmp_50);
        }
        final Integer _tmp_51 = Converters.questionFeasibilitiesToInteger(value.a0302Feasibility);
        if (_tmp_51 == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindLong(66, _tmp_51);
        }
        final Integer _tmp_52 = Converters.besaFrequencyToInteger(value.a0303);
        if (_tmp_52 == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindLong(67, _tmp_52);
        }
        final Integer _tmp_53 = Converters.questionFeasibilitiesToInteger(value.a0303Feasibility);
        if (_tmp_53 == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindLong(68, _tmp_53);
        }
        final Integer _tmp_54 = Converters.medicationQuantityToInteger(value.a0304);
        if (_tmp_54 == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindLong(69, _tmp_54);
        }
        final Integer _tmp_55 = Converters.questionFeasibilitiesToInteger(value.a0304Feasibility);
        if (_tmp_55 == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindLong(70, _tmp_55);
        }
        if (value.a0305 == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.a0305);
        }
        final Integer _tmp_56 = Converters.besaFrequencySimpleToInteger(value.b030101);
        if (_tmp_56 == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindLong(72, _tmp_56);
        }
        final Integer _tmp_57 = Converters.questionFeasibilitiesToInteger(value.b030101Feasibility);
        if (_tmp_57 == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindLong(73, _tmp_57);
        }
        final Integer _tmp_58 = Converters.healthActionsToInteger(value.b030102);
        if (_tmp_58 == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindLong(74, _tmp_58);
        }
        if (value.b030102Other == null) {
          stmt.bindNull(75);
        } else {
          stmt.bindString(75, value.b030102Other);
        }
        final Integer _tmp_59 = Converters.questionFeasibilitiesToInteger(value.b030102Feasibility);
        if (_tmp_59 == null) {
          stmt.bindNull(76);
        } else {
          stmt.bindLong(76, _tmp_59);
        }
        final Integer _tmp_60 = Converters.deseaseWorriesToInteger(value.b030103);
        if (_tmp_60 == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindLong(77, _tmp_60);
        }
        if (value.b030103Other == null) {
          stmt.bindNull(78);
        } else {
          stmt.bindString(78, value.b030103Other);
        }
        final Integer _tmp_61 = Converters.questionFeasibilitiesToInteger(value.b030103Feasibility);
        if (_tmp_61 == null) {
          stmt.bindNull(79);
        } else {
          stmt.bindLong(79, _tmp_61);
        }
        final Integer _tmp_62 = Converters.healthWorryActionsToInteger(value.b030104);
        if (_tmp_62 == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindLong(80, _tmp_62);
        }
        if (value.b030104Other == null) {
          stmt.bindNull(81);
        } else {
          stmt.bindString(81, value.b030104Other);
        }
        final Integer _tmp_63 = Converters.questionFeasibilitiesToInteger(value.b030104Feasibility);
        if (_tmp_63 == null) {
          stmt.bindNull(82);
        } else {
          stmt.bindLong(82, _tmp_63);
        }
        if (value.b030105 == null) {
          stmt.bindNull(83);
        } else {
          stmt.bindString(83, value.b030105);
        }
        final Integer _tmp_64 = Converters.questionFeasibilitiesToInteger(value.b030105Feasibility);
        if (_tmp_64 == null) {
          stmt.bindNull(84);
        } else {
          stmt.bindLong(84, _tmp_64);
        }
        final Integer _tmp_65 = Converters.besaFrequencySimpleToInteger(value.b0302);
        if (_tmp_65 == null) {
          stmt.bindNull(85);
        } else {
          stmt.bindLong(85, _tmp_65);
        }
        final Integer _tmp_66 = Converters.questionFeasibilitiesToInteger(value.b0302Feasibility);
        if (_tmp_66 == null) {
          stmt.bindNull(86);
        } else {
          stmt.bindLong(86, _tmp_66);
        }
        final Integer _tmp_67 = Converters.besaFrequencySimpleToInteger(value.b0303);
        if (_tmp_67 == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindLong(87, _tmp_67);
        }
        final Integer _tmp_68 = Converters.questionFeasibilitiesToInteger(value.b0303Feasibility);
        if (_tmp_68 == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindLong(88, _tmp_68);
        }
        if (value.b0305 == null) {
          stmt.bindNull(89);
        } else {
          stmt.bindString(89, value.b0305);
        }
        if (value.c0305 == null) {
          stmt.bindNull(90);
        } else {
          stmt.bindString(90, value.c0305);
        }
        final Integer _tmp_69 = Converters.sectionRelevancesToInteger(value.sectionRelevances4);
        if (_tmp_69 == null) {
          stmt.bindNull(91);
        } else {
          stmt.bindLong(91, _tmp_69);
        }
        final Integer _tmp_70 = Converters.besaFrequencyToInteger(value.a0401);
        if (_tmp_70 == null) {
          stmt.bindNull(92);
        } else {
          stmt.bindLong(92, _tmp_70);
        }
        final Integer _tmp_71 = Converters.questionFeasibilitiesToInteger(value.a0401Feasibility);
        if (_tmp_71 == null) {
          stmt.bindNull(93);
        } else {
          stmt.bindLong(93, _tmp_71);
        }
        final Integer _tmp_72 = Converters.besaFrequencyToInteger(value.a0402);
        if (_tmp_72 == null) {
          stmt.bindNull(94);
        } else {
          stmt.bindLong(94, _tmp_72);
        }
        final Integer _tmp_73 = Converters.questionFeasibilitiesToInteger(value.a0402Feasibility);
        if (_tmp_73 == null) {
          stmt.bindNull(95);
        } else {
          stmt.bindLong(95, _tmp_73);
        }
        final Integer _tmp_74 = Converters.besaFrequencyToInteger(value.a0403);
        if (_tmp_74 == null) {
          stmt.bindNull(96);
        } else {
          stmt.bindLong(96, _tmp_74);
        }
        final Integer _tmp_75 = Converters.questionFeasibilitiesToInteger(value.a0403Feasibility);
        if (_tmp_75 == null) {
          stmt.bindNull(97);
        } else {
          stmt.bindLong(97, _tmp_75);
        }
        if (value.a0404 == null) {
          stmt.bindNull(98);
        } else {
          stmt.bindString(98, value.a0404);
        }
        final Integer _tmp_76 = Converters.besaFrequencySimpleToInteger(value.b0401);
        if (_tmp_76 == null) {
          stmt.bindNull(99);
        } else {
          stmt.bindLong(99, _tmp_76);
        }
        final Integer _tmp_77 = Converters.questionFeasibilitiesToInteger(value.b0401Feasibility);
        if (_tmp_77 == null) {
          stmt.bindNull(100);
        } else {
          stmt.bindLong(100, _tmp_77);
        }
        if (value.b0404 == null) {
          stmt.bindNull(101);
        } else {
          stmt.bindString(101, value.b0404);
        }
        if (value.c0404 == null) {
          stmt.bindNull(102);
        } else {
          stmt.bindString(102, value.c0404);
        }
        final Integer _tmp_78 = Converters.sectionRelevancesToInteger(value.sectionRelevances5);
        if (_tmp_78 == null) {
          stmt.bindNull(103);
        } else {
          stmt.bindLong(103, _tmp_78);
        }
        final Integer _tmp_79 = Converters.besaFrequencyToInteger(value.a0501);
        if (_tmp_79 == null) {
          stmt.bindNull(104);
        } else {
          stmt.bindLong(104, _tmp_79);
        }
        final Integer _tmp_80 = Converters.questionFeasibilitiesToInteger(value.a0501Feasibility);
        if (_tmp_80 == null) {
          stmt.bindNull(105);
        } else {
          stmt.bindLong(105, _tmp_80);
        }
        final Integer _tmp_81 = Converters.besaFrequencyToInteger(value.a0502);
        if (_tmp_81 == null) {
          stmt.bindNull(106);
        } else {
          stmt.bindLong(106, _tmp_81);
        }
        final Integer _tmp_82 = Converters.questionFeasibilitiesToInteger(value.a0502Feasibility);
        if (_tmp_82 == null) {
          stmt.bindNull(107);
        } else {
          stmt.bindLong(107, _tmp_82);
        }
        final Integer _tmp_83 = Converters.articulationToInteger(value.a0503);
        if (_tmp_83 == null) {
          stmt.bindNull(108);
        } else {
          stmt.bindLong(108, _tmp_83);
        }
        final Integer _tmp_84 = Converters.questionFeasibilitiesToInteger(value.a0503Feasibility);
        if (_tmp_84 == null) {
          stmt.bindNull(109);
        } else {
          stmt.bindLong(109, _tmp_84);
        }
        final Integer _tmp_85 = Converters.mediaToInteger(value.a0504);
        if (_tmp_85 == null) {
          stmt.bindNull(110);
        } else {
          stmt.bindLong(110, _tmp_85);
        }
        if (value.a0504Other == null) {
          stmt.bindNull(111);
        } else {
          stmt.bindString(111, value.a0504Other);
        }
        final Integer _tmp_86 = Converters.questionFeasibilitiesToInteger(value.a0504Feasibility);
        if (_tmp_86 == null) {
          stmt.bindNull(112);
        } else {
          stmt.bindLong(112, _tmp_86);
        }
        if (value.a0505 == null) {
          stmt.bindNull(113);
        } else {
          stmt.bindString(113, value.a0505);
        }
        final Integer _tmp_87 = Converters.besaFrequencySimpleToInteger(value.b050201);
        if (_tmp_87 == null) {
          stmt.bindNull(114);
        } else {
          stmt.bindLong(114, _tmp_87);
        }
        final Integer _tmp_88 = Converters.questionFeasibilitiesToInteger(value.b050201Feasibility);
        if (_tmp_88 == null) {
          stmt.bindNull(115);
        } else {
          stmt.bindLong(115, _tmp_88);
        }
        final Integer _tmp_89 = Converters.badUnderstandingReasonsToInteger(value.b050202);
        if (_tmp_89 == null) {
          stmt.bindNull(116);
        } else {
          stmt.bindLong(116, _tmp_89);
        }
        if (value.b050202Other == null) {
          stmt.bindNull(117);
        } else {
          stmt.bindString(117, value.b050202Other);
        }
        final Integer _tmp_90 = Converters.questionFeasibilitiesToInteger(value.b050202Feasibility);
        if (_tmp_90 == null) {
          stmt.bindNull(118);
        } else {
          stmt.bindLong(118, _tmp_90);
        }
        final Integer _tmp_91 = Converters.besaFrequencySimpleToInteger(value.b050301);
        if (_tmp_91 == null) {
          stmt.bindNull(119);
        } else {
          stmt.bindLong(119, _tmp_91);
        }
        final Integer _tmp_92 = Converters.questionFeasibilitiesToInteger(value.b050301Feasibility);
        if (_tmp_92 == null) {
          stmt.bindNull(120);
        } else {
          stmt.bindLong(120, _tmp_92);
        }
        final Integer _tmp_93 = Converters.badCommunicationReasonsToInteger(value.b050302);
        if (_tmp_93 == null) {
          stmt.bindNull(121);
        } else {
          stmt.bindLong(121, _tmp_93);
        }
        if (value.b050302Other == null) {
          stmt.bindNull(122);
        } else {
          stmt.bindString(122, value.b050302Other);
        }
        final Integer _tmp_94 = Converters.questionFeasibilitiesToInteger(value.b050302Feasibility);
        if (_tmp_94 == null) {
          stmt.bindNull(123);
        } else {
          stmt.bindLong(123, _tmp_94);
        }
        final Integer _tmp_95 = Converters.communicationAidsToInteger(value.b050401);
        if (_tmp_95 == null) {
          stmt.bindNull(124);
        } else {
          stmt.bindLong(124, _tmp_95);
        }
        if (value.b050401Other == null) {
          stmt.bindNull(125);
        } else {
          stmt.bindString(125, value.b050401Other);
        }
        final Integer _tmp_96 = Converters.questionFeasibilitiesToInteger(value.b050401Feasibility);
        if (_tmp_96 == null) {
          stmt.bindNull(126);
        } else {
          stmt.bindLong(126, _tmp_96);
        }
        final Integer _tmp_97 = Converters.communicationAidsWishesToInteger(value.b050402);
        if (_tmp_97 == null) {
          stmt.bindNull(127);
        } else {
          stmt.bindLong(127, _tmp_97);
        }
        if (value.b050402Other == null) {
          stmt.bindNull(128);
        } else {
          stmt.bindString(128, value.b050402Other);
        }
        final Integer _tmp_98 = Converters.questionFeasibilitiesToInteger(value.b050402Feasibility);
        if (_tmp_98 == null) {
          stmt.bindNull(129);
        } else {
          stmt.bindLong(129, _tmp_98);
        }
        if (value.b0505 == null) {
          stmt.bindNull(130);
        } else {
          stmt.bindString(130, value.b0505);
        }
        final Integer _tmp_99 = Converters.besaFrequencySimpleToInteger(value.c0502);
        if (_tmp_99 == null) {
          stmt.bindNull(131);
        } else {
          stmt.bindLong(131, _tmp_99);
        }
        final Integer _tmp_100 = Converters.questionFeasibilitiesToInteger(value.c0502Feasibility);
        if (_tmp_100 == null) {
          stmt.bindNull(132);
        } else {
          stmt.bindLong(132, _tmp_100);
        }
        if (value.c0505 == null) {
          stmt.bindNull(133);
        } else {
          stmt.bindString(133, value.c0505);
        }
        final Integer _tmp_101 = Converters.sectionRelevancesToInteger(value.sectionRelevances6);
        if (_tmp_101 == null) {
          stmt.bindNull(134);
        } else {
          stmt.bindLong(134, _tmp_101);
        }
        final Integer _tmp_102 = Converters.besaFrequencyToInteger(value.a0601);
        if (_tmp_102 == null) {
          stmt.bindNull(135);
        } else {
          stmt.bindLong(135, _tmp_102);
        }
        final Integer _tmp_103 = Converters.questionFeasibilitiesToInteger(value.a0601Feasibility);
        if (_tmp_103 == null) {
          stmt.bindNull(136);
        } else {
          stmt.bindLong(136, _tmp_103);
        }
        final Integer _tmp_104 = Converters.damagesToInteger(value.a0602);
        if (_tmp_104 == null) {
          stmt.bindNull(137);
        } else {
          stmt.bindLong(137, _tmp_104);
        }
        if (value.a0602Other == null) {
          stmt.bindNull(138);
        } else {
          stmt.bindString(138, value.a0602Other);
        }
        final Integer _tmp_105 = Converters.questionFeasibilitiesToInteger(value.a0602Feasibility);
        if (_tmp_105 == null) {
          stmt.bindNull(139);
        } else {
          stmt.bindLong(139, _tmp_105);
        }
        if (value.a0603 == null) {
          stmt.bindNull(140);
        } else {
          stmt.bindString(140, value.a0603);
        }
        final Integer _tmp_106 = Converters.besaFrequencySimpleToInteger(value.b0601);
        if (_tmp_106 == null) {
          stmt.bindNull(141);
        } else {
          stmt.bindLong(141, _tmp_106);
        }
        final Integer _tmp_107 = Converters.questionFeasibilitiesToInteger(value.b0601Feasibility);
        if (_tmp_107 == null) {
          stmt.bindNull(142);
        } else {
          stmt.bindLong(142, _tmp_107);
        }
        final Integer _tmp_108 = Converters.securityPreferencesToInteger(value.b0602);
        if (_tmp_108 == null) {
          stmt.bindNull(143);
        } else {
          stmt.bindLong(143, _tmp_108);
        }
        if (value.b0602Other == null) {
          stmt.bindNull(144);
        } else {
          stmt.bindString(144, value.b0602Other);
        }
        final Integer _tmp_109 = Converters.questionFeasibilitiesToInteger(value.b0602Feasibility);
        if (_tmp_109 == null) {
          stmt.bindNull(145);
        } else {
          stmt.bindLong(145, _tmp_109);
        }
        if (value.b0603 == null) {
          stmt.bindNull(146);
        } else {
          stmt.bindString(146, value.b0603);
        }
        final Integer _tmp_110 = Converters.besaFrequencySimpleToInteger(value.c0601);
        if (_tmp_110 == null) {
          stmt.bindNull(147);
        } else {
          stmt.bindLong(147, _tmp_110);
        }
        final Integer _tmp_111 = Converters.questionFeasibilitiesToInteger(value.c0601Feasibility);
        if (_tmp_111 == null) {
          stmt.bindNull(148);
        } else {
          stmt.bindLong(148, _tmp_111);
        }
        if (value.c0603 == null) {
          stmt.bindNull(149);
        } else {
          stmt.bindString(149, value.c0603);
        }
        final Integer _tmp_112 = Converters.sectionRelevancesToInteger(value.sectionRelevances7);
        if (_tmp_112 == null) {
          stmt.bindNull(150);
        } else {
          stmt.bindLong(150, _tmp_112);
        }
        final Integer _tmp_113 = Converters.besaFrequencyToInteger(value.a0701);
        if (_tmp_113 == null) {
          stmt.bindNull(151);
        } else {
          stmt.bindLong(151, _tmp_113);
        }
        final Integer _tmp_114 = Converters.questionFeasibilitiesToInteger(value.a0701Feasibility);
        if (_tmp_114 == null) {
          stmt.bindNull(152);
        } else {
          stmt.bindLong(152, _tmp_114);
        }
        final Integer _tmp_115 = Converters.dangerTypesToInteger(value.a0702);
        if (_tmp_115 == null) {
          stmt.bindNull(153);
        } else {
          stmt.bindLong(153, _tmp_115);
        }
        if (value.a0702Other == null) {
          stmt.bindNull(154);
        } else {
          stmt.bindString(154, value.a0702Other);
        }
        final Integer _tmp_116 = Converters.questionFeasibilitiesToInteger(value.a0702Feasibility);
        if (_tmp_116 == null) {
          stmt.bindNull(155);
        } else {
          stmt.bindLong(155, _tmp_116);
        }
        final Integer _tmp_117 = Converters.besaWeeklyFrequencyCToInteger(value.a0703);
        if (_tmp_117 == null) {
          stmt.bindNull(156);
        } else {
          stmt.bindLong(156, _tmp_117);
        }
        final Integer _tmp_118 = Converters.questionFeasibilitiesToInteger(value.a0703Feasibility);
        if (_tmp_118 == null) {
          stmt.bindNull(157);
        } else {
          stmt.bindLong(157, _tmp_118);
        }
        if (value.a0704 == null) {
          stmt.bindNull(158);
        } else {
          stmt.bindString(158, value.a0704);
        }
        final Integer _tmp_119 = Converters.questionFeasibilitiesToInteger(value.a0704Feasibility);
        if (_tmp_119 == null) {
          stmt.bindNull(159);
        } else {
          stmt.bindLong(159, _tmp_119);
        }
        final Integer _tmp_120 = Converters.besaFrequencyToInteger(value.a0705);
        if (_tmp_120 == null) {
          stmt.bindNull(160);
        } else {
          stmt.bindLong(160, _tmp_120);
        }
        final Integer _tmp_121 = Converters.questionFeasibilitiesToInteger(value.a0705Feasibility);
        if (_tmp_121 == null) {
          stmt.bindNull(161);
        } else {
          stmt.bindLong(161, _tmp_121);
        }
        if (value.a0706 == null) {
          stmt.bindNull(162);
        } else {
          stmt.bindString(162, value.a0706);
        }
        if (value.b0706 == null) {
          stmt.bindNull(163);
        } else {
          stmt.bindString(163, value.b0706);
        }
        final Integer _tmp_122 = Converters.besaFrequencySimpleToInteger(value.c0701);
        if (_tmp_122 == null) {
          stmt.bindNull(164);
        } else {
          stmt.bindLong(164, _tmp_122);
        }
        final Integer _tmp_123 = Converters.questionFeasibilitiesToInteger(value.c0701Feasibility);
        if (_tmp_123 == null) {
          stmt.bindNull(165);
        } else {
          stmt.bindLong(165, _tmp_123);
        }
        if (value.c0706 == null) {
          stmt.bindNull(166);
        } else {
          stmt.bindString(166, value.c0706);
        }
        final Integer _tmp_124 = Converters.sectionRelevancesToInteger(value.sectionRelevances8);
        if (_tmp_124 == null) {
          stmt.bindNull(167);
        } else {
          stmt.bindLong(167, _tmp_124);
        }
        final Integer _tmp_125 = Converters.besaFrequencyToInteger(value.a0801);
        if (_tmp_125 == null) {
          stmt.bindNull(168);
        } else {
          stmt.bindLong(168, _tmp_125);
        }
        final Integer _tmp_126 = Converters.questionFeasibilitiesToInteger(value.a0801Feasibility);
        if (_tmp_126 == null) {
          stmt.bindNull(169);
        } else {
          stmt.bindLong(169, _tmp_126);
        }
        final Integer _tmp_127 = Converters.besaFrequencyToInteger(value.a0802);
        if (_tmp_127 == null) {
          stmt.bindNull(170);
        } else {
          stmt.bindLong(170, _tmp_127);
        }
        final Integer _tmp_128 = Converters.questionFeasibilitiesToInteger(value.a0802Feasibility);
        if (_tmp_128 == null) {
          stmt.bindNull(171);
        } else {
          stmt.bindLong(171, _tmp_128);
        }
        final Integer _tmp_129 = Converters.besaFrequencyToInteger(value.a0803);
        if (_tmp_129 == null) {
          stmt.bindNull(172);
        } else {
          stmt.bindLong(172, _tmp_129);
        }
        final Integer _tmp_130 = Converters.questionFeasibilitiesToInteger(value.a0803Feasibility);
        if (_tmp_130 == null) {
          stmt.bindNull(173);
        } else {
          stmt.bindLong(173, _tmp_130);
        }
        if (value.a0804 == null) {
          stmt.bindNull(174);
        } else {
          stmt.bindString(174, value.a0804);
        }
        final Integer _tmp_131 = Converters.besaFrequencySimpleToInteger(value.b0801);
        if (_tmp_131 == null) {
          stmt.bindNull(175);
        } else {
          stmt.bindLong(175, _tmp_131);
        }
        final Integer _tmp_132 = Converters.questionFeasibilitiesToInteger(value.b0801Feasibility);
        if (_tmp_132 == null) {
          stmt.bindNull(176);
        } else {
          stmt.bindLong(176, _tmp_132);
        }
        final Integer _tmp_133 = Converters.besaFrequencySimpleToInteger(value.b080301);
        if (_tmp_133 == null) {
          stmt.bindNull(177);
        } else {
          stmt.bindLong(177, _tmp_133);
        }
        final Integer _tmp_134 = Converters.questionFeasibilitiesToInteger(value.b080301Feasibility);
        if (_tmp_134 == null) {
          stmt.bindNull(178);
        } else {
          stmt.bindLong(178, _tmp_134);
        }
        final Integer _tmp_135 = Converters.besaFrequencySimpleToInteger(value.b080302);
        if (_tmp_135 == null) {
          stmt.bindNull(179);
        } else {
          stmt.bindLong(179, _tmp_135);
        }
        final Integer _tmp_136 = Converters.questionFeasibilitiesToInteger(value.b080302Feasibility);
        if (_tmp_136 == null) {
          stmt.bindNull(180);
        } else {
          stmt.bindLong(180, _tmp_136);
        }
        if (value.b0804 == null) {
          stmt.bindNull(181);
        } else {
          stmt.bindString(181, value.b0804);
        }
        if (value.c0804 == null) {
          stmt.bindNull(182);
        } else {
          stmt.bindString(182, value.c0804);
        }
        final Integer _tmp_137 = Converters.sectionRelevancesToInteger(value.sectionRelevances9);
        if (_tmp_137 == null) {
          stmt.bindNull(183);
        } else {
          stmt.bindLong(183, _tmp_137);
        }
        final Integer _tmp_138 = Converters.besaFrequencyToInteger(value.a0901);
        if (_tmp_138 == null) {
          stmt.bindNull(184);
        } else {
          stmt.bindLong(184, _tmp_138);
        }
        final Integer _tmp_139 = Converters.questionFeasibilitiesToInteger(value.a0901Feasibility);
        if (_tmp_139 == null) {
          stmt.bindNull(185);
        } else {
          stmt.bindLong(185, _tmp_139);
        }
        final Integer _tmp_140 = Converters.besaFrequencyToInteger(value.a0902);
        if (_tmp_140 == null) {
          stmt.bindNull(186);
        } else {
          stmt.bindLong(186, _tmp_140);
        }
        final Integer _tmp_141 = Converters.questionFeasibilitiesToInteger(value.a0902Feasibility);
        if (_tmp_141 == null) {
          stmt.bindNull(187);
        } else {
          stmt.bindLong(187, _tmp_141);
        }
        final Integer _tmp_142 = Converters.besaFrequencyToInteger(value.a0903);
        if (_tmp_142 == null) {
          stmt.bindNull(188);
        } else {
          stmt.bindLong(188, _tmp_142);
        }
        final Integer _tmp_143 = Converters.questionFeasibilitiesToInteger(value.a0903Feasibility);
        if (_tmp_143 == null) {
          stmt.bindNull(189);
        } else {
          stmt.bindLong(189, _tmp_143);
        }
        if (value.a0904 == null) {
          stmt.bindNull(190);
        } else {
          stmt.bindString(190, value.a0904);
        }
        if (value.b0904 == null) {
          stmt.bindNull(191);
        } else {
          stmt.bindString(191, value.b0904);
        }
        if (value.c0904 == null) {
          stmt.bindNull(192);
        } else {
          stmt.bindString(192, value.c0904);
        }
        final Integer _tmp_144 = Converters.sectionRelevancesToInteger(value.sectionRelevances10);
        if (_tmp_144 == null) {
          stmt.bindNull(193);
        } else {
          stmt.bindLong(193, _tmp_144);
        }
        final Integer _tmp_145 = Converters.besaFrequencyToInteger(value.a1001);
        if (_tmp_145 == null) {
          stmt.bindNull(194);
        } else {
          stmt.bindLong(194, _tmp_145);
        }
        final Integer _tmp_146 = Converters.questionFeasibilitiesToInteger(value.a1001Feasibility);
        if (_tmp_146 == null) {
          stmt.bindNull(195);
        } else {
          stmt.bindLong(195, _tmp_146);
        }
        final Integer _tmp_147 = Converters.besaFrequencyToInteger(value.a1002);
        if (_tmp_147 == null) {
          stmt.bindNull(196);
        } else {
          stmt.bindLong(196, _tmp_147);
        }
        final Integer _tmp_148 = Converters.questionFeasibilitiesToInteger(value.a1002Feasibility);
        if (_tmp_148 == null) {
          stmt.bindNull(197);
        } else {
          stmt.bindLong(197, _tmp_148);
        }
        final Integer _tmp_149 = Converters.mobilityAidsToInteger(value.a1003);
        if (_tmp_149 == null) {
          stmt.bindNull(198);
        } else {
          stmt.bindLong(198, _tmp_149);
        }
        if (value.a1003Other == null) {
          stmt.bindNull(199);
        } else {
          stmt.bindString(199, value.a1003Other);
        }
        final Integer _tmp_150 = Converters.questionFeasibilitiesToInteger(value.a1003Feasibility);
        if (_tmp_150 == null) {
          stmt.bindNull(200);
        } else {
          stmt.bindLong(200, _tmp_150);
        }
        final Integer _tmp_151 = Converters.fallToInteger(value.a1004);
        if (_tmp_151 == null) {
          stmt.bindNull(201);
        } else {
          stmt.bindLong(201, _tmp_151);
        }
        final Integer _tmp_152 = Converters.questionFeasibilitiesToInteger(value.a1004Feasibility);
        if (_tmp_152 == null) {
          stmt.bindNull(202);
        } else {
          stmt.bindLong(202, _tmp_152);
        }
        if (value.a1005 == null) {
          stmt.bindNull(203);
        } else {
          stmt.bindString(203, value.a1005);
        }
        final Integer _tmp_153 = Converters.besaFrequencySimpleToInteger(value.b1002);
        if (_tmp_153 == null) {
          stmt.bindNull(204);
        } else {
          stmt.bindLong(204, _tmp_153);
        }
        final Integer _tmp_154 = Converters.questionFeasibilitiesToInteger(value.b1002Feasibility);
        if (_tmp_154 == null) {
          stmt.bindNull(205);
        } else {
          stmt.bindLong(205, _tmp_154);
        }
        final Integer _tmp_155 = Converters.mobilityAidsToInteger(value.b1003);
        if (_tmp_155 == null) {
          stmt.bindNull(206);
        } else {
          stmt.bindLong(206, _tmp_155);
        }
        if (value.b1003Other == null) {
          stmt.bindNull(207);
        } else {
          stmt.bindString(207, value.b1003Other);
        }
        final Integer _tmp_156 = Converters.questionFeasibilitiesToInteger(value.b1003Feasibility);
        if (_tmp_156 == null) {
          stmt.bindNull(208);
        } else {
          stmt.bindLong(208, _tmp_156);
        }
        final Integer _tmp_157 = Converters.fallEffectsToInteger(value.b1004);
        if (_tmp_157 == null) {
          stmt.bindNull(209);
        } else {
          stmt.bindLong(209, _tmp_157);
        }
        if (value.b1004Other == null) {
          stmt.bindNull(210);
        } else {
          stmt.bindString(210, value.b1004Other);
        }
        final Integer _tmp_158 = Converters.questionFeasibilitiesToInteger(value.b1004Feasibility);
        if (_tmp_158 == null) {
          stmt.bindNull(211);
        } else {
          stmt.bindLong(211, _tmp_158);
        }
        if (value.b1005 == null) {
          stmt.bindNull(212);
        } else {
          stmt.bindString(212, value.b1005);
        }
        final Integer _tmp_159 = Converters.besaFrequencySimpleToInteger(value.c1002);
        if (_tmp_159 == null) {
          stmt.bindNull(213);
        } else {
          stmt.bindLong(213, _tmp_159);
        }
        final Integer _tmp_160 = Converters.questionFeasibilitiesToInteger(value.c1002Feasibility);
        if (_tmp_160 == null) {
          stmt.bindNull(214);
        } else {
          stmt.bindLong(214, _tmp_160);
        }
        if (value.c1005 == null) {
          stmt.bindNull(215);
        } else {
          stmt.bindString(215, value.c1005);
        }
        final Integer _tmp_161 = Converters.sectionRelevancesToInteger(value.sectionRelevances11);
        if (_tmp_161 == null) {
          stmt.bindNull(216);
        } else {
          stmt.bindLong(216, _tmp_161);
        }
        final Integer _tmp_162 = Converters.besaFrequencyToInteger(value.a1101);
        if (_tmp_162 == null) {
          stmt.bindNull(217);
        } else {
          stmt.bindLong(217, _tmp_162);
        }
        final Integer _tmp_163 = Converters.questionFeasibilitiesToInteger(value.a1101Feasibility);
        if (_tmp_163 == null) {
          stmt.bindNull(218);
        } else {
          stmt.bindLong(218, _tmp_163);
        }
        final Integer _tmp_164 = Converters.activitiesToInteger(value.a1102);
        if (_tmp_164 == null) {
          stmt.bindNull(219);
        } else {
          stmt.bindLong(219, _tmp_164);
        }
        if (value.a1102Other == null) {
          stmt.bindNull(220);
        } else {
          stmt.bindString(220, value.a1102Other);
        }
        final Integer _tmp_165 = Converters.questionFeasibilitiesToInteger(value.a1102Feasibility);
        if (_tmp_165 == null) {
          stmt.bindNull(221);
        } else {
          stmt.bindLong(221, _tmp_165);
        }
        if (value.a1103 == null) {
          stmt.bindNull(222);
        } else {
          stmt.bindString(222, value.a1103);
        }
        final Integer _tmp_166 = Converters.activitiesToInteger(value.b110201);
        if (_tmp_166 == null) {
          stmt.bindNull(223);
        } else {
          stmt.bindLong(223, _tmp_166);
        }
        if (value.b110201Other == null) {
          stmt.bindNull(224);
        } else {
          stmt.bindString(224, value.b110201Other);
        }
        final Integer _tmp_167 = Converters.questionFeasibilitiesToInteger(value.b110201Feasibility);
        if (_tmp_167 == null) {
          stmt.bindNull(225);
        } else {
          stmt.bindLong(225, _tmp_167);
        }
        if (value.b110202 == null) {
          stmt.bindNull(226);
        } else {
          stmt.bindString(226, value.b110202);
        }
        final Integer _tmp_168 = Converters.questionFeasibilitiesToInteger(value.b110202Feasibility);
        if (_tmp_168 == null) {
          stmt.bindNull(227);
        } else {
          stmt.bindLong(227, _tmp_168);
        }
        if (value.b1103 == null) {
          stmt.bindNull(228);
        } else {
          stmt.bindString(228, value.b1103);
        }
        final Integer _tmp_169 = Converters.besaFrequencySimpleToInteger(value.c1101);
        if (_tmp_169 == null) {
          stmt.bindNull(229);
        } else {
          stmt.bindLong(229, _tmp_169);
        }
        final Integer _tmp_170 = Converters.questionFeasibilitiesToInteger(value.c1101Feasibility);
        if (_tmp_170 == null) {
          stmt.bindNull(230);
        } else {
          stmt.bindLong(230, _tmp_170);
        }
        if (value.c1103 == null) {
          stmt.bindNull(231);
        } else {
          stmt.bindString(231, value.c1103);
        }
        final Integer _tmp_171 = Converters.sectionRelevancesToInteger(value.sectionRelevances12);
        if (_tmp_171 == null) {
          stmt.bindNull(232);
        } else {
          stmt.bindLong(232, _tmp_171);
        }
        final Integer _tmp_172 = Converters.besaFrequencyToInteger(value.a1201);
        if (_tmp_172 == null) {
          stmt.bindNull(233);
        } else {
          stmt.bindLong(233, _tmp_172);
        }
        final Integer _tmp_173 = Converters.questionFeasibilitiesToInteger(value.a1201Feasibility);
        if (_tmp_173 == null) {
          stmt.bindNull(234);
        } else {
          stmt.bindLong(234, _tmp_173);
        }
        final Integer _tmp_174 = Converters.impairmentsToInteger(value.a1202);
        if (_tmp_174 == null) {
          stmt.bindNull(235);
        } else {
          stmt.bindLong(235, _tmp_174);
        }
        if (value.a1202Other == null) {
          stmt.bindNull(236);
        } else {
          stmt.bindString(236, value.a1202Other);
        }
        final Integer _tmp_175 = Converters.questionFeasibilitiesToInteger(value.a1202Feasibility);
        if (_tmp_175 == null) {
          stmt.bindNull(237);
        } else {
          stmt.bindLong(237, _tmp_175);
        }
        final Integer _tmp_176 = Converters.foodAndDrinkAidsToInteger(value.a1203);
        if (_tmp_176 == null) {
          stmt.bindNull(238);
        } else {
          stmt.bindLong(238, _tmp_176);
        }
        if (value.a1203Other == null) {
          stmt.bindNull(239);
        } else {
          stmt.bindString(239, value.a1203Other);
        }
        final Integer _tmp_177 = Converters.questionFeasibilitiesToInteger(value.a1203Feasibility);
        if (_tmp_177 == null) {
          stmt.bindNull(240);
        } else {
          stmt.bindLong(240, _tmp_177);
        }
        final Integer _tmp_178 = Converters.besaFrequencyToInteger(value.a1204);
        if (_tmp_178 == null) {
          stmt.bindNull(241);
        } else {
          stmt.bindLong(241, _tmp_178);
        }
        final Integer _tmp_179 = Converters.questionFeasibilitiesToInteger(value.a1204Feasibility);
        if (_tmp_179 == null) {
          stmt.bindNull(242);
        } else {
          stmt.bindLong(242, _tmp_179);
        }
        final Integer _tmp_180 = Converters.foodIntolerancesToInteger(value.a1205);
        if (_tmp_180 == null) {
          stmt.bindNull(243);
        } else {
          stmt.bindLong(243, _tmp_180);
        }
        if (value.a1205Other == null) {
          stmt.bindNull(244);
        } else {
          stmt.bindString(244, value.a1205Other);
        }
        final Integer _tmp_181 = Converters.questionFeasibilitiesToInteger(value.a1205Feasibility);
        if (_tmp_181 == null) {
          stmt.bindNull(245);
        } else {
          stmt.bindLong(245, _tmp_181);
        }
        final Integer _tmp_182 = Converters.besaFrequencyToInteger(value.a1206);
        if (_tmp_182 == null) {
          stmt.bindNull(246);
        } else {
          stmt.bindLong(246, _tmp_182);
        }
        final Integer _tmp_183 = Converters.questionFeasibilitiesToInteger(value.a1206Feasibility);
        if (_tmp_183 == null) {
          stmt.bindNull(247);
        } else {
          stmt.bindLong(247, _tmp_183);
        }
        final Integer _tmp_184 = Converters.noWeightChangeToInteger(value.a1207);
        if (_tmp_184 == null) {
          stmt.bindNull(248);
        } else {
          stmt.bindLong(248, _tmp_184);
        }
        final Integer _tmp_185 = Converters.questionFeasibilitiesToInteger(value.a1207Feasibility);
        if (_tmp_185 == null) {
          stmt.bindNull(249);
        } else {
          stmt.bindLong(249, _tmp_185);
        }
        if (value.a1208 == null) {
          stmt.bindNull(250);
        } else {
          stmt.bindString(250, value.a1208);
        }
        final Integer _tmp_186 = Converters.besaFrequencySimpleToInteger(value.b120101);
        if (_tmp_186 == null) {
          stmt.bindNull(251);
        } else {
          stmt.bindLong(251, _tmp_186);
        }
        final Integer _tmp_187 = Converters.questionFeasibilitiesToInteger(value.b120101Feasibility);
        if (_tmp_187 == null) {
          stmt.bindNull(252);
        } else {
          stmt.bindLong(252, _tmp_187);
        }
        if (value.b120102 == null) {
          stmt.bindNull(253);
        } else {
          stmt.bindString(253, value.b120102);
        }
        final Integer _tmp_188 = Converters.questionFeasibilitiesToInteger(value.b120102Feasibility);
        if (_tmp_188 == null) {
          stmt.bindNull(254);
        } else {
          stmt.bindLong(254, _tmp_188);
        }
        final Integer _tmp_189 = Converters.foodAndDrinkAidsToInteger(value.b1203);
        if (_tmp_189 == null) {
          stmt.bindNull(255);
        } else {
          stmt.bindLong(255, _tmp_189);
        }
        if (value.b1203Other == null) {
          stmt.bindNull(256);
        } else {
          stmt.bindString(256, value.b1203Other);
        }
        final Integer _tmp_190 = Converters.questionFeasibilitiesToInteger(value.b1203Feasibility);
        if (_tmp_190 == null) {
          stmt.bindNull(257);
        } else {
          stmt.bindLong(257, _tmp_190);
        }
        final Integer _tmp_191 = Converters.foodIntolerancesToInteger(value.b1205);
        if (_tmp_191 == null) {
          stmt.bindNull(258);
        } else {
          stmt.bindLong(258, _tmp_191);
        }
        if (value.b1205Other == null) {
          stmt.bindNull(259);
        } else {
          stmt.bindString(259, value.b1205Other);
        }
        final Integer _tmp_192 = Converters.questionFeasibilitiesToInteger(value.b1205Feasibility);
        if (_tmp_192 == null) {
          stmt.bindNull(260);
        } else {
          stmt.bindLong(260, _tmp_192);
        }
        if (value.b1208 == null) {
          stmt.bindNull(261);
        } else {
          stmt.bindString(261, value.b1208);
        }
        final Integer _tmp_193 = Converters.besaFrequencySimpleToInteger(value.c1201);
        if (_tmp_193 == null) {
          stmt.bindNull(262);
        } else {
          stmt.bindLong(262, _tmp_193);
        }
        final Integer _tmp_194 = Converters.questionFeasibilitiesToInteger(value.c1201Feasibility);
        if (_tmp_194 == null) {
          stmt.bindNull(263);
        } else {
          stmt.bindLong(263, _tmp_194);
        }
        if (value.c1208 == null) {
          stmt.bindNull(264);
        } else {
          stmt.bindString(264, value.c1208);
        }
        final Integer _tmp_195 = Converters.sectionRelevancesToInteger(value.sectionRelevances13);
        if (_tmp_195 == null) {
          stmt.bindNull(265);
        } else {
          stmt.bindLong(265, _tmp_195);
        }
        final Integer _tmp_196 = Converters.besaFrequencyToInteger(value.a1301);
        if (_tmp_196 == null) {
          stmt.bindNull(266);
        } else {
          stmt.bindLong(266, _tmp_196);
        }
        final Integer _tmp_197 = Converters.questionFeasibilitiesToInteger(value.a1301Feasibility);
        if (_tmp_197 == null) {
          stmt.bindNull(267);
        } else {
          stmt.bindLong(267, _tmp_197);
        }
        if (value.a1302 == null) {
          stmt.bindNull(268);
        } else {
          stmt.bindString(268, value.a1302);
        }
        final Integer _tmp_198 = Converters.besaFrequencySimpleToInteger(value.b130101);
        if (_tmp_198 == null) {
          stmt.bindNull(269);
        } else {
          stmt.bindLong(269, _tmp_198);
        }
        final Integer _tmp_199 = Converters.questionFeasibilitiesToInteger(value.b130101Feasibility);
        if (_tmp_199 == null) {
          stmt.bindNull(270);
        } else {
          stmt.bindLong(270, _tmp_199);
        }
        final Integer _tmp_200 = Converters.sleepingHabitsToInteger(value.b130102);
        if (_tmp_200 == null) {
          stmt.bindNull(271);
        } else {
          stmt.bindLong(271, _tmp_200);
        }
        if (value.b130102Other == null) {
          stmt.bindNull(272);
        } else {
          stmt.bindString(272, value.b130102Other);
        }
        final Integer _tmp_201 = Converters.questionFeasibilitiesToInteger(value.b130102Feasibility);
        if (_tmp_201 == null) {
          stmt.bindNull(273);
        } else {
          stmt.bindLong(273, _tmp_201);
        }
        if (value.b1302 == null) {
          stmt.bindNull(274);
        } else {
          stmt.bindString(274, value.b1302);
        }
        if (value.c1302 == null) {
          stmt.bindNull(275);
        } else {
          stmt.bindString(275, value.c1302);
        }
        final Integer _tmp_202 = Converters.sectionRelevancesToInteger(value.sectionRelevances14);
        if (_tmp_202 == null) {
          stmt.bindNull(276);
        } else {
          stmt.bindLong(276, _tmp_202);
        }
        final Integer _tmp_203 = Converters.besaFrequencyToInteger(value.a140101);
        if (_tmp_203 == null) {
          stmt.bindNull(277);
        } else {
          stmt.bindLong(277, _tmp_203);
        }
        final Integer _tmp_204 = Converters.questionFeasibilitiesToInteger(value.a140101Feasibility);
        if (_tmp_204 == null) {
          stmt.bindNull(278);
        } else {
          stmt.bindLong(278, _tmp_204);
        }
        final Integer _tmp_205 = Converters.bodyCareSupportsToInteger(value.a140102);
        if (_tmp_205 == null) {
          stmt.bindNull(279);
        } else {
          stmt.bindLong(279, _tmp_205);
        }
        final Integer _tmp_206 = Converters.questionFeasibilitiesToInteger(value.a140102Feasibility);
        if (_tmp_206 == null) {
          stmt.bindNull(280);
        } else {
          stmt.bindLong(280, _tmp_206);
        }
        if (value.a140102Other == null) {
          stmt.bindNull(281);
        } else {
          stmt.bindString(281, value.a140102Other);
        }
        final Integer _tmp_207 = Converters.besaFrequencyToInteger(value.a140201);
        if (_tmp_207 == null) {
          stmt.bindNull(282);
        } else {
          stmt.bindLong(282, _tmp_207);
        }
        final Integer _tmp_208 = Converters.questionFeasibilitiesToInteger(value.a140201Feasibility);
        if (_tmp_208 == null) {
          stmt.bindNull(283);
        } else {
          stmt.bindLong(283, _tmp_208);
        }
        final Integer _tmp_209 = Converters.dressingSupportsToInteger(value.a140202);
        if (_tmp_209 == null) {
          stmt.bindNull(284);
        } else {
          stmt.bindLong(284, _tmp_209);
        }
        final Integer _tmp_210 = Converters.questionFeasibilitiesToInteger(value.a140202Feasibility);
        if (_tmp_210 == null) {
          stmt.bindNull(285);
        } else {
          stmt.bindLong(285, _tmp_210);
        }
        if (value.a1403 == null) {
          stmt.bindNull(286);
        } else {
          stmt.bindString(286, value.a1403);
        }
        final Integer _tmp_211 = Converters.besaFrequencySimpleToInteger(value.b140101);
        if (_tmp_211 == null) {
          stmt.bindNull(287);
        } else {
          stmt.bindLong(287, _tmp_211);
        }
        final Integer _tmp_212 = Converters.questionFeasibilitiesToInteger(value.b140101Feasibility);
        if (_tmp_212 == null) {
          stmt.bindNull(288);
        } else {
          stmt.bindLong(288, _tmp_212);
        }
        final Integer _tmp_213 = Converters.bodyCareSupportsToInteger(value.b140102);
        if (_tmp_213 == null) {
          stmt.bindNull(289);
        } else {
          stmt.bindLong(289, _tmp_213);
        }
        if (value.b140102Other == null) {
          stmt.bindNull(290);
        } else {
          stmt.bindString(290, value.b140102Other);
        }
        final Integer _tmp_214 = Converters.questionFeasibilitiesToInteger(value.b140102Feasibility);
        if (_tmp_214 == null) {
          stmt.bindNull(291);
        } else {
          stmt.bindLong(291, _tmp_214);
        }
        final Integer _tmp_215 = Converters.besaFrequencySimpleToInteger(value.b140201);
        if (_tmp_215 == null) {
          stmt.bindNull(292);
        } else {
          stmt.bindLong(292, _tmp_215);
        }
        final Integer _tmp_216 = Converters.questionFeasibilitiesToInteger(value.b140201Feasibility);
        if (_tmp_216 == null) {
          stmt.bindNull(293);
        } else {
          stmt.bindLong(293, _tmp_216);
        }
        final Integer _tmp_217 = Converters.dressingSupportsToInteger(value.b140202);
        if (_tmp_217 == null) {
          stmt.bindNull(294);
        } else {
          stmt.bindLong(294, _tmp_217);
        }
        final Integer _tmp_218 = Converters.questionFeasibilitiesToInteger(value.b140202Feasibility);
        if (_tmp_218 == null) {
          stmt.bindNull(295);
        } else {
          stmt.bindLong(295, _tmp_218);
        }
        if (value.b1403 == null) {
          stmt.bindNull(296);
        } else {
          stmt.bindString(296, value.b1403);
        }
        final Integer _tmp_219 = Converters.besaFrequencySimpleToInteger(value.c1401);
        if (_tmp_219 == null) {
          stmt.bindNull(297);
        } else {
          stmt.bindLong(297, _tmp_219);
        }
        final Integer _tmp_220 = Converters.questionFeasibilitiesToInteger(value.c1401Feasibility);
        if (_tmp_220 == null) {
          stmt.bindNull(298);
        } else {
          stmt.bindLong(298, _tmp_220);
        }
        if (value.c1403 == null) {
          stmt.bindNull(299);
        } else {
          stmt.bindString(299, value.c1403);
        }
        final Integer _tmp_221 = Converters.sectionRelevancesToInteger(value.sectionRelevances15);
        if (_tmp_221 == null) {
          stmt.bindNull(300);
        } else {
          stmt.bindLong(300, _tmp_221);
        }
        final Integer _tmp_222 = Converters.besaFrequencyToInteger(value.a1501);
        if (_tmp_222 == null) {
          stmt.bindNull(301);
        } else {
          stmt.bindLong(301, _tmp_222);
        }
        final Integer _tmp_223 = Converters.questionFeasibilitiesToInteger(value.a1501Feasibility);
        if (_tmp_223 == null) {
          stmt.bindNull(302);
        } else {
          stmt.bindLong(302, _tmp_223);
        }
        final Integer _tmp_224 = Converters.breathingDifficultiesOccurrencesToInteger(value.a1502);
        if (_tmp_224 == null) {
          stmt.bindNull(303);
        } else {
          stmt.bindLong(303, _tmp_224);
        }
        if (value.a1502Other == null) {
          stmt.bindNull(304);
        } else {
          stmt.bindString(304, value.a1502Other);
        }
        final Integer _tmp_225 = Converters.questionFeasibilitiesToInteger(value.a1502Feasibility);
        if (_tmp_225 == null) {
          stmt.bindNull(305);
        } else {
          stmt.bindLong(305, _tmp_225);
        }
        if (value.a1503 == null) {
          stmt.bindNull(306);
        } else {
          stmt.bindString(306, value.a1503);
        }
        final Integer _tmp_226 = Converters.besaFrequencySimpleToInteger(value.b1501);
        if (_tmp_226 == null) {
          stmt.bindNull(307);
        } else {
          stmt.bindLong(307, _tmp_226);
        }
        final Integer _tmp_227 = Converters.questionFeasibilitiesToInteger(value.b1501Feasibility);
        if (_tmp_227 == null) {
          stmt.bindNull(308);
        } else {
          stmt.bindLong(308, _tmp_227);
        }
        final Integer _tmp_228 = Converters.breathingDifficultiesTimingsToInteger(value.b1502);
        if (_tmp_228 == null) {
          stmt.bindNull(309);
        } else {
          stmt.bindLong(309, _tmp_228);
        }
        if (value.b1502Other == null) {
          stmt.bindNull(310);
        } else {
          stmt.bindString(310, value.b1502Other);
        }
        final Integer _tmp_229 = Converters.questionFeasibilitiesToInteger(value.b1502Feasibility);
        if (_tmp_229 == null) {
          stmt.bindNull(311);
        } else {
          stmt.bindLong(311, _tmp_229);
        }
        if (value.b1503 == null) {
          stmt.bindNull(312);
        } else {
          stmt.bindString(312, value.b1503);
        }
        final Integer _tmp_230 = Converters.besaFrequencySimpleToInteger(value.c1502);
        if (_tmp_230 == null) {
          stmt.bindNull(313);
        } else {
          stmt.bindLong(313, _tmp_230);
        }
        final Integer _tmp_231 = Converters.questionFeasibilitiesToInteger(value.c1502Feasibility);
        if (_tmp_231 == null) {
          stmt.bindNull(314);
        } else {
          stmt.bindLong(314, _tmp_231);
        }
        if (value.c1503 == null) {
          stmt.bindNull(315);
        } else {
          stmt.bindString(315, value.c1503);
        }
        final Integer _tmp_232 = Converters.sectionRelevancesToInteger(value.sectionRelevances16);
        if (_tmp_232 == null) {
          stmt.bindNull(316);
        } else {
          stmt.bindLong(316, _tmp_232);
        }
        final Integer _tmp_233 = Converters.besaFrequencyToInteger(value.a1601);
        if (_tmp_233 == null) {
          stmt.bindNull(317);
        } else {
          stmt.bindLong(317, _tmp_233);
        }
        final Integer _tmp_234 = Converters.questionFeasibilitiesToInteger(value.a1601Feasibility);
        if (_tmp_234 == null) {
          stmt.bindNull(318);
        } else {
          stmt.bindLong(318, _tmp_234);
        }
        final Integer _tmp_235 = Converters.besaFrequencyToInteger(value.a1602);
        if (_tmp_235 == null) {
          stmt.bindNull(319);
        } else {
          stmt.bindLong(319, _tmp_235);
        }
        final Integer _tmp_236 = Converters.questionFeasibilitiesToInteger(value.a1602Feasibility);
        if (_tmp_236 == null) {
          stmt.bindNull(320);
        } else {
          stmt.bindLong(320, _tmp_236);
        }
        final Integer _tmp_237 = Converters.besaFrequencyToInteger(value.a1603);
        if (_tmp_237 == null) {
          stmt.bindNull(321);
        } else {
          stmt.bindLong(321, _tmp_237);
        }
        final Integer _tmp_238 = Converters.questionFeasibilitiesToInteger(value.a1603Feasibility);
        if (_tmp_238 == null) {
          stmt.bindNull(322);
        } else {
          stmt.bindLong(322, _tmp_238);
        }
        final Integer _tmp_239 = Converters.excretionComplaintsToInteger(value.a1604);
        if (_tmp_239 == null) {
          stmt.bindNull(323);
        } else {
          stmt.bindLong(323, _tmp_239);
        }
        final Integer _tmp_240 = Converters.questionFeasibilitiesToInteger(value.a1604Feasibility);
        if (_tmp_240 == null) {
          stmt.bindNull(324);
        } else {
          stmt.bindLong(324, _tmp_240);
        }
        final Integer _tmp_241 = Converters.excretionAidsToInteger(value.a1605);
        if (_tmp_241 == null) {
          stmt.bindNull(325);
        } else {
          stmt.bindLong(325, _tmp_241);
        }
        if (value.a1605Other == null) {
          stmt.bindNull(326);
        } else {
          stmt.bindString(326, value.a1605Other);
        }
        final Integer _tmp_242 = Converters.questionFeasibilitiesToInteger(value.a1605Feasibility);
        if (_tmp_242 == null) {
          stmt.bindNull(327);
        } else {
          stmt.bindLong(327, _tmp_242);
        }
        if (value.a1606 == null) {
          stmt.bindNull(328);
        } else {
          stmt.bindString(328, value.a1606);
        }
        final Integer _tmp_243 = Converters.besaFrequencySimpleToInteger(value.b1601);
        if (_tmp_243 == null) {
          stmt.bindNull(329);
        } else {
          stmt.bindLong(329, _tmp_243);
        }
        final Integer _tmp_244 = Converters.questionFeasibilitiesToInteger(value.b1601Feasibility);
        if (_tmp_244 == null) {
          stmt.bindNull(330);
        } else {
          stmt.bindLong(330, _tmp_244);
        }
        final Integer _tmp_245 = Converters.besaFrequencySimpleToInteger(value.b1602);
        if (_tmp_245 == null) {
          stmt.bindNull(331);
        } else {
          stmt.bindLong(331, _tmp_245);
        }
        final Integer _tmp_246 = Converters.questionFeasibilitiesToInteger(value.b1602Feasibility);
        if (_tmp_246 == null) {
          stmt.bindNull(332);
        } else {
          stmt.bindLong(332, _tmp_246);
        }
        final Integer _tmp_247 = Converters.besaFrequencySimpleToInteger(value.b1603);
        if (_tmp_247 == null) {
          stmt.bindNull(333);
        } else {
          stmt.bindLong(333, _tmp_247);
        }
        final Integer _tmp_248 = Converters.questionFeasibilitiesToInteger(value.b1603Feasibility);
        if (_tmp_248 == null) {
          stmt.bindNull(334);
        } else {
          stmt.bindLong(334, _tmp_248);
        }
        final Integer _tmp_249 = Converters.excretionAidsToInteger(value.b1605);
        if (_tmp_249 == null) {
          stmt.bindNull(335);
        } else {
          stmt.bindLong(335, _tmp_249);
        }
        if (value.b1605Other == null) {
          stmt.bindNull(336);
        } else {
          stmt.bindString(336, value.b1605Other);
        }
        final Integer _tmp_250 = Converters.questionFeasibilitiesToInteger(value.b1605Feasibility);
        if (_tmp_250 == null) {
          stmt.bindNull(337);
        } else {
          stmt.bindLong(337, _tmp_250);
        }
        if (value.b1606 == null) {
          stmt.bindNull(338);
        } else {
          stmt.bindString(338, value.b1606);
        }
        final Integer _tmp_251 = Converters.besaFrequencySimpleToInteger(value.c1603);
        if (_tmp_251 == null) {
          stmt.bindNull(339);
        } else {
          stmt.bindLong(339, _tmp_251);
        }
        final Integer _tmp_252 = Converters.questionFeasibilitiesToInteger(value.c1603Feasibility);
        if (_tmp_252 == null) {
          stmt.bindNull(340);
        } else {
          stmt.bindLong(340, _tmp_252);
        }
        if (value.c1606 == null) {
          stmt.bindNull(341);
        } else {
          stmt.bindString(341, value.c1606);
        }
        final Integer _tmp_253 = Converters.sectionRelevancesToInteger(value.sectionRelevances99);
        if (_tmp_253 == null) {
          stmt.bindNull(342);
        } else {
          stmt.bindLong(342, _tmp_253);
        }
        if (value.a9901 == null) {
          stmt.bindNull(343);
        } else {
          stmt.bindString(343, value.a9901);
        }
        final Integer _tmp_254 = Converters.medicalDiagnosisToInteger(value.a9902);
        if (_tmp_254 == null) {
          stmt.bindNull(344);
        } else {
          stmt.bindLong(344, _tmp_254);
        }
        if (value.a9902Other == null) {
          stmt.bindNull(345);
        } else {
          stmt.bindString(345, value.a9902Other);
        }
        final Integer _tmp_255 = Converters.noOtherAToInteger(value.a9903);
        if (_tmp_255 == null) {
          stmt.bindNull(346);
        } else {
          stmt.bindLong(346, _tmp_255);
        }
        if (value.a9903Other == null) {
          stmt.bindNull(347);
        } else {
          stmt.bindString(347, value.a9903Other);
        }
        final Integer _tmp_256 = Converters.noOtherBToInteger(value.a9904);
        if (_tmp_256 == null) {
          stmt.bindNull(348);
        } else {
          stmt.bindLong(348, _tmp_256);
        }
        final Integer _tmp_257 = Converters.noOtherBToInteger(value.a9905);
        if (_tmp_257 == null) {
          stmt.bindNull(349);
        } else {
          stmt.bindLong(349, _tmp_257);
        }
        final Integer _tmp_258 = Converters.careServicesToInteger(value.a9906);
        if (_tmp_258 == null) {
          stmt.bindNull(350);
        } else {
          stmt.bindLong(350, _tmp_258);
        }
        if (value.a9906Other == null) {
          stmt.bindNull(351);
        } else {
          stmt.bindString(351, value.a9906Other);
        }
        final Integer _tmp_259 = Converters.careIndicationsToInteger(value.a9907);
        if (_tmp_259 == null) {
          stmt.bindNull(352);
        } else {
          stmt.bindLong(352, _tmp_259);
        }
        if (value.a9907Other == null) {
          stmt.bindNull(353);
        } else {
          stmt.bindString(353, value.a9907Other);
        }
        final Integer _tmp_260 = Converters.serviceTypeToInteger(value.a9908);
        if (_tmp_260 == null) {
          stmt.bindNull(354);
        } else {
          stmt.bindLong(354, _tmp_260);
        }
        final Integer _tmp_261 = Converters.hospitalDischargeToInteger(value.a9909);
        if (_tmp_261 == null) {
          stmt.bindNull(355);
        } else {
          stmt.bindLong(355, _tmp_261);
        }
        final Integer _tmp_262 = Converters.financialSupportToInteger(value.a991001);
        if (_tmp_262 == null) {
          stmt.bindNull(356);
        } else {
          stmt.bindLong(356, _tmp_262);
        }
        final Integer _tmp_263 = Converters.financialSupportTypesToInteger(value.a991002);
        if (_tmp_263 == null) {
          stmt.bindNull(357);
        } else {
          stmt.bindLong(357, _tmp_263);
        }
        if (value.a991002Other == null) {
          stmt.bindNull(358);
        } else {
          stmt.bindString(358, value.a991002Other);
        }
        final Integer _tmp_264 = Converters.financialSupportTypesToInteger(value.a991003);
        if (_tmp_264 == null) {
          stmt.bindNull(359);
        } else {
          stmt.bindLong(359, _tmp_264);
        }
        if (value.a991003Other == null) {
          stmt.bindNull(360);
        } else {
          stmt.bindString(360, value.a991003Other);
        }
        final Integer _tmp_265 = Converters.disposalsToInteger(value.a9911);
        if (_tmp_265 == null) {
          stmt.bindNull(361);
        } else {
          stmt.bindLong(361, _tmp_265);
        }
        if (value.a9911Other == null) {
          stmt.bindNull(362);
        } else {
          stmt.bindString(362, value.a9911Other);
        }
        final Integer _tmp_266 = Converters.noOtherBToInteger(value.a9912);
        if (_tmp_266 == null) {
          stmt.bindNull(363);
        } else {
          stmt.bindLong(363, _tmp_266);
        }
        if (value.a9913 == null) {
          stmt.bindNull(364);
        } else {
          stmt.bindString(364, value.a9913);
        }
        final Integer _tmp_267 = Converters.wellBeingSectionsToInteger(value.b9901);
        if (_tmp_267 == null) {
          stmt.bindNull(365);
        } else {
          stmt.bindLong(365, _tmp_267);
        }
        if (value.b9901Other == null) {
          stmt.bindNull(366);
        } else {
          stmt.bindString(366, value.b9901Other);
        }
        if (value.b9902 == null) {
          stmt.bindNull(367);
        } else {
          stmt.bindString(367, value.b9902);
        }
        final Integer _tmp_268 = Converters.noOtherAToInteger(value.b9903);
        if (_tmp_268 == null) {
          stmt.bindNull(368);
        } else {
          stmt.bindLong(368, _tmp_268);
        }
        if (value.b9903Other == null) {
          stmt.bindNull(369);
        } else {
          stmt.bindString(369, value.b9903Other);
        }
        if (value.b9913 == null) {
          stmt.bindNull(370);
        } else {
          stmt.bindString(370, value.b9913);
        }
        final Integer _tmp_269 = Converters.careActivitiesToInteger(value.c990101);
        if (_tmp_269 == null) {
          stmt.bindNull(371);
        } else {
          stmt.bindLong(371, _tmp_269);
        }
        if (value.c990101Other == null) {
          stmt.bindNull(372);
        } else {
          stmt.bindString(372, value.c990101Other);
        }
        final Integer _tmp_270 = Converters.besaFrequencySimpleToInteger(value.c990102);
        if (_tmp_270 == null) {
          stmt.bindNull(373);
        } else {
          stmt.bindLong(373, _tmp_270);
        }
        final Integer _tmp_271 = Converters.timingToInteger(value.c990103);
        if (_tmp_271 == null) {
          stmt.bindNull(374);
        } else {
          stmt.bindLong(374, _tmp_271);
        }
        if (value.c990103Other == null) {
          stmt.bindNull(375);
        } else {
          stmt.bindString(375, value.c990103Other);
        }
        if (value.c990104 == null) {
          stmt.bindNull(376);
        } else {
          stmt.bindString(376, value.c990104);
        }
        final Integer _tmp_272 = Converters.nonCareActivitiesToInteger(value.c990105);
        if (_tmp_272 == null) {
          stmt.bindNull(377);
        } else {
          stmt.bindLong(377, _tmp_272);
        }
        final Integer _tmp_273 = Converters.noOtherAToInteger(value.c9903);
        if (_tmp_273 == null) {
          stmt.bindNull(378);
        } else {
          stmt.bindLong(378, _tmp_273);
        }
        if (value.c9903Other == null) {
          stmt.bindNull(379);
        } else {
          stmt.bindString(379, value.c9903Other);
        }
        if (value.c9913 == null) {
          stmt.bindNull(380);
        } else {
          stmt.bindString(380, value.c9913);
        }
        final String _tmp_274 = Converters.uuidToString(value.assessmentId);
        if (_tmp_274 == null) {
          stmt.bindNull(381);
        } else {
          stmt.bindString(381, _tmp_274);
        }
      }
    };
    this.__preparedStmtOfDeleteByClientId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM besa_assessment WHERE client_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAssessmentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM besa_assessment WHERE besa_assessment_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM besa_assessment";
        return _query;
      }
    };
  }

  @Override
  public void insertAssessment(final BesaAssessment besaAssessment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBesaAssessment.insert(besaAssessment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAssessment(final BesaAssessment besaAssessment) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfBesaAssessment.handle(besaAssessment);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByClientId(final UUID clientId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByClientId.acquire();
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(clientId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByClientId.release(_stmt);
    }
  }

  @Override
  public void deleteByAssessmentId(final UUID assessmentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAssessmentId.acquire();
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(assessmentId);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAssessmentId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BesaAssessment>> findMetaDataByClientId(final UUID clientId) {
    final String _sql = "SELECT besa_assessment_id, client_id, createdByName, lockedByName, lockDateTime, createDateTime FROM besa_assessment WHERE client_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(clientId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"besa_assessment"}, false, new Callable<List<BesaAssessment>>() {
      @Override
      public List<BesaAssessment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssessmentId = 0;
          final int _cursorIndexOfClientId = 1;
          final int _cursorIndexOfCreatedByName = 2;
          final int _cursorIndexOfLockedByName = 3;
          final int _cursorIndexOfLockDateTime = 4;
          final int _cursorIndexOfCreateDateTime = 5;
          final List<BesaAssessment> _result = new ArrayList<BesaAssessment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BesaAssessment _item;
            _item = new BesaAssessment();
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAssessmentId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAssessmentId);
            }
            _item.assessmentId = Converters.uuidFromString(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfClientId);
            }
            _item.clientId = Converters.uuidFromString(_tmp_2);
            if (_cursor.isNull(_cursorIndexOfCreatedByName)) {
              _item.createdByName = null;
            } else {
              _item.createdByName = _cursor.getString(_cursorIndexOfCreatedByName);
            }
            if (_cursor.isNull(_cursorIndexOfLockedByName)) {
              _item.lockedByName = null;
            } else {
              _item.lockedByName = _cursor.getString(_cursorIndexOfLockedByName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLockDateTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfLockDateTime);
            }
            _item.lockDateTime = Converters.localDateTimeFromString(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreateDateTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCreateDateTime);
            }
            _item.createDateTime = Converters.localDateTimeFromString(_tmp_4);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<BesaAssessment> findDataById(final UUID assessmentId) {
    final String _sql = "SELECT * FROM besa_assessment WHERE besa_assessment_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(assessmentId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"besa_assessment"}, false, new Callable<BesaAssessment>() {
      @Override
      public BesaAssessment call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssessmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "besa_assessment_id");
          final int _cursorIndexOfCreateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createDateTime");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
          final int _cursorIndexOfCreatedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByName");
          final int _cursorIndexOfLockedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedByName");
          final int _cursorIndexOfLockDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lockDateTime");
          final int _cursorIndexOfA0001 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0001");
          final int _cursorIndexOfA0001Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0001Feasibility");
          final int _cursorIndexOfB0001 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0001");
          final int _cursorIndexOfB0001Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B0001Feasibility");
          final int _cursorIndexOfB0002 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0002");
          final int _cursorIndexOfB0002Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B0002Feasibility");
          final int _cursorIndexOfC0001 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0001");
          final int _cursorIndexOfC0001Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C0001Feasibility");
          final int _cursorIndexOfSectionRelevances1 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances1");
          final int _cursorIndexOfA0101 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0101");
          final int _cursorIndexOfA0101Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0101Feasibility");
          final int _cursorIndexOfA0102 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0102");
          final int _cursorIndexOfA0102Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0102Feasibility");
          final int _cursorIndexOfA0103 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0103");
          final int _cursorIndexOfA0103Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0103Feasibility");
          final int _cursorIndexOfA0104 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0104");
          final int _cursorIndexOfA0104Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0104Feasibility");
          final int _cursorIndexOfA0105 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0105");
          final int _cursorIndexOfA0105Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0105Feasibility");
          final int _cursorIndexOfA0106 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0106");
          final int _cursorIndexOfA0106Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0106Feasibility");
          final int _cursorIndexOfA0107 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0107");
          final int _cursorIndexOfB0103 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0103");
          final int _cursorIndexOfB0103Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B0103Feasibility");
          final int _cursorIndexOfB010501 = CursorUtil.getColumnIndexOrThrow(_cursor, "B010501");
          final int _cursorIndexOfB010501Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B010501Other");
          final int _cursorIndexOfB010501Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B010501Feasibility");
          final int _cursorIndexOfB010502 = CursorUtil.getColumnIndexOrThrow(_cursor, "B010502");
          final int _cursorIndexOfB010502Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B010502Feasibility");
          final int _cursorIndexOfB010601 = CursorUtil.getColumnIndexOrThrow(_cursor, "B010601");
          final int _cursorIndexOfB010601Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B010601Other");
          final int _cursorIndexOfB010601Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B010601Feasibility");
          final int _cursorIndexOfB010602 = CursorUtil.getColumnIndexOrThrow(_cursor, "B010602");
          final int _cursorIndexOfB010602Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B010602Feasibility");
          final int _cursorIndexOfB0107 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0107");
          final int _cursorIndexOfC0102 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0102");
          final int _cursorIndexOfC0102Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C0102Feasibility");
          final int _cursorIndexOfC0107 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0107");
          final int _cursorIndexOfSectionRelevances2 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances2");
          final int _cursorIndexOfA0201 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0201");
          final int _cursorIndexOfA0201Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A0201Other");
          final int _cursorIndexOfA0201Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0201Feasibility");
          final int _cursorIndexOfA020201 = CursorUtil.getColumnIndexOrThrow(_cursor, "A020201");
          final int _cursorIndexOfA020201Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A020201Feasibility");
          final int _cursorIndexOfA020202 = CursorUtil.getColumnIndexOrThrow(_cursor, "A020202");
          final int _cursorIndexOfA020202Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A020202Feasibility");
          final int _cursorIndexOfA0203 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0203");
          final int _cursorIndexOfB0201 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0201");
          final int _cursorIndexOfB0201Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B0201Feasibility");
          final int _cursorIndexOfB020201 = CursorUtil.getColumnIndexOrThrow(_cursor, "B020201");
          final int _cursorIndexOfB020201Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B020201Feasibility");
          final int _cursorIndexOfB020202 = CursorUtil.getColumnIndexOrThrow(_cursor, "B020202");
          final int _cursorIndexOfB020202Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B020202Feasibility");
          final int _cursorIndexOfB0203 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0203");
          final int _cursorIndexOfC0203 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0203");
          final int _cursorIndexOfSectionRelevances3 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances3");
          final int _cursorIndexOfA0301 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0301");
          final int _cursorIndexOfA0301Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0301Feasibility");
          final int _cursorIndexOfA0302 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0302");
          final int _cursorIndexOfA0302Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0302Feasibility");
          final int _cursorIndexOfA0303 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0303");
          final int _cursorIndexOfA0303Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0303Feasibility");
          final int _cursorIndexOfA0304 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0304");
          final int _cursorIndexOfA0304Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0304Feasibility");
          final int _cursorIndexOfA0305 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0305");
          final int _cursorIndexOfB030101 = CursorUtil.getColumnIndexOrThrow(_cursor, "B030101");
          final int _cursorIndexOfB030101Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B030101Feasibility");
          final int _cursorIndexOfB030102 = CursorUtil.getColumnIndexOrThrow(_cursor, "B030102");
          final int _cursorIndexOfB030102Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B030102Other");
          final int _cursorIndexOfB030102Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B030102Feasibility");
          final int _cursorIndexOfB030103 = CursorUtil.getColumnIndexOrThrow(_cursor, "B030103");
          final int _cursorIndexOfB030103Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B030103Other");
          final int _cursorIndexOfB030103Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B030103Feasibility");
          final int _cursorIndexOfB030104 = CursorUtil.getColumnIndexOrThrow(_cursor, "B030104");
          final int _cursorIndexOfB030104Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B030104Other");
          final int _cursorIndexOfB030104Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B030104Feasibility");
          final int _cursorIndexOfB030105 = CursorUtil.getColumnIndexOrThrow(_cursor, "B030105");
          final int _cursorIndexOfB030105Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B030105Feasibility");
          final int _cursorIndexOfB0302 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0302");
          final int _cursorIndexOfB0302Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B0302Feasibility");
          final int _cursorIndexOfB0303 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0303");
          final int _cursorIndexOfB0303Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B0303Feasibility");
          final int _cursorIndexOfB0305 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0305");
          final int _cursorIndexOfC0305 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0305");
          final int _cursorIndexOfSectionRelevances4 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances4");
          final int _cursorIndexOfA0401 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0401");
          final int _cursorIndexOfA0401Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0401Feasibility");
          final int _cursorIndexOfA0402 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0402");
          final int _cursorIndexOfA0402Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0402Feasibility");
          final int _cursorIndexOfA0403 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0403");
          final int _cursorIndexOfA0403Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0403Feasibility");
          final int _cursorIndexOfA0404 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0404");
          final int _cursorIndexOfB0401 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0401");
          final int _cursorIndexOfB0401Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B0401Feasibility");
          final int _cursorIndexOfB0404 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0404");
          final int _cursorIndexOfC0404 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0404");
          final int _cursorIndexOfSectionRelevances5 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances5");
          final int _cursorIndexOfA0501 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0501");
          final int _cursorIndexOfA0501Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0501Feasibility");
          final int _cursorIndexOfA0502 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0502");
          final int _cursorIndexOfA0502Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0502Feasibility");
          final int _cursorIndexOfA0503 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0503");
          final int _cursorIndexOfA0503Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0503Feasibility");
          final int _cursorIndexOfA0504 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0504");
          final int _cursorIndexOfA0504Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A0504Other");
          final int _cursorIndexOfA0504Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0504Feasibility");
          final int _cursorIndexOfA0505 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0505");
          final int _cursorIndexOfB050201 = CursorUtil.getColumnIndexOrThrow(_cursor, "B050201");
          final int _cursorIndexOfB050201Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B050201Feasibility");
          final int _cursorIndexOfB050202 = CursorUtil.getColumnIndexOrThrow(_cursor, "B050202");
          final int _cursorIndexOfB050202Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B050202Other");
          final int _cursorIndexOfB050202Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B050202Feasibility");
          final int _cursorIndexOfB050301 = CursorUtil.getColumnIndexOrThrow(_cursor, "B050301");
          final int _cursorIndexOfB050301Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B050301Feasibility");
          final int _cursorIndexOfB050302 = CursorUtil.getColumnIndexOrThrow(_cursor, "B050302");
          final int _cursorIndexOfB050302Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B050302Other");
          final int _cursorIndexOfB050302Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B050302Feasibility");
          final int _cursorIndexOfB050401 = CursorUtil.getColumnIndexOrThrow(_cursor, "B050401");
          final int _cursorIndexOfB050401Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B050401Other");
          final int _cursorIndexOfB050401Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B050401Feasibility");
          final int _cursorIndexOfB050402 = CursorUtil.getColumnIndexOrThrow(_cursor, "B050402");
          final int _cursorIndexOfB050402Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B050402Other");
          final int _cursorIndexOfB050402Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B050402Feasibility");
          final int _cursorIndexOfB0505 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0505");
          final int _cursorIndexOfC0502 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0502");
          final int _cursorIndexOfC0502Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C0502Feasibility");
          final int _cursorIndexOfC0505 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0505");
          final int _cursorIndexOfSectionRelevances6 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances6");
          final int _cursorIndexOfA0601 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0601");
          final int _cursorIndexOfA0601Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0601Feasibility");
          final int _cursorIndexOfA0602 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0602");
          final int _cursorIndexOfA0602Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A0602Other");
          final int _cursorIndexOfA0602Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0602Feasibility");
          final int _cursorIndexOfA0603 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0603");
          final int _cursorIndexOfB0601 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0601");
          final int _cursorIndexOfB0601Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B0601Feasibility");
          final int _cursorIndexOfB0602 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0602");
          final int _cursorIndexOfB0602Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B0602Other");
          final int _cursorIndexOfB0602Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B0602Feasibility");
          final int _cursorIndexOfB0603 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0603");
          final int _cursorIndexOfC0601 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0601");
          final int _cursorIndexOfC0601Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C0601Feasibility");
          final int _cursorIndexOfC0603 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0603");
          final int _cursorIndexOfSectionRelevances7 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances7");
          final int _cursorIndexOfA0701 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0701");
          final int _cursorIndexOfA0701Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0701Feasibility");
          final int _cursorIndexOfA0702 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0702");
          final int _cursorIndexOfA0702Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A0702Other");
          final int _cursorIndexOfA0702Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0702Feasibility");
          final int _cursorIndexOfA0703 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0703");
          final int _cursorIndexOfA0703Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0703Feasibility");
          final int _cursorIndexOfA0704 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0704");
          final int _cursorIndexOfA0704Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0704Feasibility");
          final int _cursorIndexOfA0705 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0705");
          final int _cursorIndexOfA0705Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0705Feasibility");
          final int _cursorIndexOfA0706 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0706");
          final int _cursorIndexOfB0706 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0706");
          final int _cursorIndexOfC0701 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0701");
          final int _cursorIndexOfC0701Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C0701Feasibility");
          final int _cursorIndexOfC0706 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0706");
          final int _cursorIndexOfSectionRelevances8 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances8");
          final int _cursorIndexOfA0801 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0801");
          final int _cursorIndexOfA0801Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0801Feasibility");
          final int _cursorIndexOfA0802 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0802");
          final int _cursorIndexOfA0802Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0802Feasibility");
          final int _cursorIndexOfA0803 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0803");
          final int _cursorIndexOfA0803Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0803Feasibility");
          final int _cursorIndexOfA0804 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0804");
          final int _cursorIndexOfB0801 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0801");
          final int _cursorIndexOfB0801Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B0801Feasibility");
          final int _cursorIndexOfB080301 = CursorUtil.getColumnIndexOrThrow(_cursor, "B080301");
          final int _cursorIndexOfB080301Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B080301Feasibility");
          final int _cursorIndexOfB080302 = CursorUtil.getColumnIndexOrThrow(_cursor, "B080302");
          final int _cursorIndexOfB080302Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B080302Feasibility");
          final int _cursorIndexOfB0804 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0804");
          final int _cursorIndexOfC0804 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0804");
          final int _cursorIndexOfSectionRelevances9 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances9");
          final int _cursorIndexOfA0901 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0901");
          final int _cursorIndexOfA0901Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0901Feasibility");
          final int _cursorIndexOfA0902 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0902");
          final int _cursorIndexOfA0902Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0902Feasibility");
          final int _cursorIndexOfA0903 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0903");
          final int _cursorIndexOfA0903Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A0903Feasibility");
          final int _cursorIndexOfA0904 = CursorUtil.getColumnIndexOrThrow(_cursor, "A0904");
          final int _cursorIndexOfB0904 = CursorUtil.getColumnIndexOrThrow(_cursor, "B0904");
          final int _cursorIndexOfC0904 = CursorUtil.getColumnIndexOrThrow(_cursor, "C0904");
          final int _cursorIndexOfSectionRelevances10 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances10");
          final int _cursorIndexOfA1001 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1001");
          final int _cursorIndexOfA1001Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1001Feasibility");
          final int _cursorIndexOfA1002 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1002");
          final int _cursorIndexOfA1002Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1002Feasibility");
          final int _cursorIndexOfA1003 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1003");
          final int _cursorIndexOfA1003Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A1003Other");
          final int _cursorIndexOfA1003Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1003Feasibility");
          final int _cursorIndexOfA1004 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1004");
          final int _cursorIndexOfA1004Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1004Feasibility");
          final int _cursorIndexOfA1005 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1005");
          final int _cursorIndexOfB1002 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1002");
          final int _cursorIndexOfB1002Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1002Feasibility");
          final int _cursorIndexOfB1003 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1003");
          final int _cursorIndexOfB1003Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B1003Other");
          final int _cursorIndexOfB1003Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1003Feasibility");
          final int _cursorIndexOfB1004 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1004");
          final int _cursorIndexOfB1004Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B1004Other");
          final int _cursorIndexOfB1004Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1004Feasibility");
          final int _cursorIndexOfB1005 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1005");
          final int _cursorIndexOfC1002 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1002");
          final int _cursorIndexOfC1002Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C1002Feasibility");
          final int _cursorIndexOfC1005 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1005");
          final int _cursorIndexOfSectionRelevances11 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances11");
          final int _cursorIndexOfA1101 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1101");
          final int _cursorIndexOfA1101Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1101Feasibility");
          final int _cursorIndexOfA1102 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1102");
          final int _cursorIndexOfA1102Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A1102Other");
          final int _cursorIndexOfA1102Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1102Feasibility");
          final int _cursorIndexOfA1103 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1103");
          final int _cursorIndexOfB110201 = CursorUtil.getColumnIndexOrThrow(_cursor, "B110201");
          final int _cursorIndexOfB110201Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B110201Other");
          final int _cursorIndexOfB110201Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B110201Feasibility");
          final int _cursorIndexOfB110202 = CursorUtil.getColumnIndexOrThrow(_cursor, "B110202");
          final int _cursorIndexOfB110202Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B110202Feasibility");
          final int _cursorIndexOfB1103 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1103");
          final int _cursorIndexOfC1101 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1101");
          final int _cursorIndexOfC1101Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C1101Feasibility");
          final int _cursorIndexOfC1103 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1103");
          final int _cursorIndexOfSectionRelevances12 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances12");
          final int _cursorIndexOfA1201 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1201");
          final int _cursorIndexOfA1201Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1201Feasibility");
          final int _cursorIndexOfA1202 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1202");
          final int _cursorIndexOfA1202Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A1202Other");
          final int _cursorIndexOfA1202Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1202Feasibility");
          final int _cursorIndexOfA1203 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1203");
          final int _cursorIndexOfA1203Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A1203Other");
          final int _cursorIndexOfA1203Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1203Feasibility");
          final int _cursorIndexOfA1204 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1204");
          final int _cursorIndexOfA1204Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1204Feasibility");
          final int _cursorIndexOfA1205 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1205");
          final int _cursorIndexOfA1205Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A1205Other");
          final int _cursorIndexOfA1205Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1205Feasibility");
          final int _cursorIndexOfA1206 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1206");
          final int _cursorIndexOfA1206Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1206Feasibility");
          final int _cursorIndexOfA1207 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1207");
          final int _cursorIndexOfA1207Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1207Feasibility");
          final int _cursorIndexOfA1208 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1208");
          final int _cursorIndexOfB120101 = CursorUtil.getColumnIndexOrThrow(_cursor, "B120101");
          final int _cursorIndexOfB120101Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B120101Feasibility");
          final int _cursorIndexOfB120102 = CursorUtil.getColumnIndexOrThrow(_cursor, "B120102");
          final int _cursorIndexOfB120102Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B120102Feasibility");
          final int _cursorIndexOfB1203 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1203");
          final int _cursorIndexOfB1203Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B1203Other");
          final int _cursorIndexOfB1203Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1203Feasibility");
          final int _cursorIndexOfB1205 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1205");
          final int _cursorIndexOfB1205Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B1205Other");
          final int _cursorIndexOfB1205Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1205Feasibility");
          final int _cursorIndexOfB1208 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1208");
          final int _cursorIndexOfC1201 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1201");
          final int _cursorIndexOfC1201Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C1201Feasibility");
          final int _cursorIndexOfC1208 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1208");
          final int _cursorIndexOfSectionRelevances13 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances13");
          final int _cursorIndexOfA1301 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1301");
          final int _cursorIndexOfA1301Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1301Feasibility");
          final int _cursorIndexOfA1302 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1302");
          final int _cursorIndexOfB130101 = CursorUtil.getColumnIndexOrThrow(_cursor, "B130101");
          final int _cursorIndexOfB130101Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B130101Feasibility");
          final int _cursorIndexOfB130102 = CursorUtil.getColumnIndexOrThrow(_cursor, "B130102");
          final int _cursorIndexOfB130102Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B130102Other");
          final int _cursorIndexOfB130102Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B130102Feasibility");
          final int _cursorIndexOfB1302 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1302");
          final int _cursorIndexOfC1302 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1302");
          final int _cursorIndexOfSectionRelevances14 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances14");
          final int _cursorIndexOfA140101 = CursorUtil.getColumnIndexOrThrow(_cursor, "A140101");
          final int _cursorIndexOfA140101Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A140101Feasibility");
          final int _cursorIndexOfA140102 = CursorUtil.getColumnIndexOrThrow(_cursor, "A140102");
          final int _cursorIndexOfA140102Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A140102Feasibility");
          final int _cursorIndexOfA140102Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A140102Other");
          final int _cursorIndexOfA140201 = CursorUtil.getColumnIndexOrThrow(_cursor, "A140201");
          final int _cursorIndexOfA140201Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A140201Feasibility");
          final int _cursorIndexOfA140202 = CursorUtil.getColumnIndexOrThrow(_cursor, "A140202");
          final int _cursorIndexOfA140202Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A140202Feasibility");
          final int _cursorIndexOfA1403 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1403");
          final int _cursorIndexOfB140101 = CursorUtil.getColumnIndexOrThrow(_cursor, "B140101");
          final int _cursorIndexOfB140101Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B140101Feasibility");
          final int _cursorIndexOfB140102 = CursorUtil.getColumnIndexOrThrow(_cursor, "B140102");
          final int _cursorIndexOfB140102Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B140102Other");
          final int _cursorIndexOfB140102Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B140102Feasibility");
          final int _cursorIndexOfB140201 = CursorUtil.getColumnIndexOrThrow(_cursor, "B140201");
          final int _cursorIndexOfB140201Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B140201Feasibility");
          final int _cursorIndexOfB140202 = CursorUtil.getColumnIndexOrThrow(_cursor, "B140202");
          final int _cursorIndexOfB140202Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B140202Feasibility");
          final int _cursorIndexOfB1403 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1403");
          final int _cursorIndexOfC1401 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1401");
          final int _cursorIndexOfC1401Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C1401Feasibility");
          final int _cursorIndexOfC1403 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1403");
          final int _cursorIndexOfSectionRelevances15 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances15");
          final int _cursorIndexOfA1501 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1501");
          final int _cursorIndexOfA1501Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1501Feasibility");
          final int _cursorIndexOfA1502 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1502");
          final int _cursorIndexOfA1502Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A1502Other");
          final int _cursorIndexOfA1502Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1502Feasibility");
          final int _cursorIndexOfA1503 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1503");
          final int _cursorIndexOfB1501 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1501");
          final int _cursorIndexOfB1501Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1501Feasibility");
          final int _cursorIndexOfB1502 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1502");
          final int _cursorIndexOfB1502Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B1502Other");
          final int _cursorIndexOfB1502Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1502Feasibility");
          final int _cursorIndexOfB1503 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1503");
          final int _cursorIndexOfC1502 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1502");
          final int _cursorIndexOfC1502Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C1502Feasibility");
          final int _cursorIndexOfC1503 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1503");
          final int _cursorIndexOfSectionRelevances16 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances16");
          final int _cursorIndexOfA1601 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1601");
          final int _cursorIndexOfA1601Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1601Feasibility");
          final int _cursorIndexOfA1602 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1602");
          final int _cursorIndexOfA1602Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1602Feasibility");
          final int _cursorIndexOfA1603 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1603");
          final int _cursorIndexOfA1603Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1603Feasibility");
          final int _cursorIndexOfA1604 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1604");
          final int _cursorIndexOfA1604Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1604Feasibility");
          final int _cursorIndexOfA1605 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1605");
          final int _cursorIndexOfA1605Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A1605Other");
          final int _cursorIndexOfA1605Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "A1605Feasibility");
          final int _cursorIndexOfA1606 = CursorUtil.getColumnIndexOrThrow(_cursor, "A1606");
          final int _cursorIndexOfB1601 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1601");
          final int _cursorIndexOfB1601Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1601Feasibility");
          final int _cursorIndexOfB1602 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1602");
          final int _cursorIndexOfB1602Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1602Feasibility");
          final int _cursorIndexOfB1603 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1603");
          final int _cursorIndexOfB1603Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1603Feasibility");
          final int _cursorIndexOfB1605 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1605");
          final int _cursorIndexOfB1605Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B1605Other");
          final int _cursorIndexOfB1605Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "B1605Feasibility");
          final int _cursorIndexOfB1606 = CursorUtil.getColumnIndexOrThrow(_cursor, "B1606");
          final int _cursorIndexOfC1603 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1603");
          final int _cursorIndexOfC1603Feasibility = CursorUtil.getColumnIndexOrThrow(_cursor, "C1603Feasibility");
          final int _cursorIndexOfC1606 = CursorUtil.getColumnIndexOrThrow(_cursor, "C1606");
          final int _cursorIndexOfSectionRelevances99 = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionRelevances99");
          final int _cursorIndexOfA9901 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9901");
          final int _cursorIndexOfA9902 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9902");
          final int _cursorIndexOfA9902Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A9902Other");
          final int _cursorIndexOfA9903 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9903");
          final int _cursorIndexOfA9903Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A9903Other");
          final int _cursorIndexOfA9904 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9904");
          final int _cursorIndexOfA9905 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9905");
          final int _cursorIndexOfA9906 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9906");
          final int _cursorIndexOfA9906Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A9906Other");
          final int _cursorIndexOfA9907 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9907");
          final int _cursorIndexOfA9907Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A9907Other");
          final int _cursorIndexOfA9908 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9908");
          final int _cursorIndexOfA9909 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9909");
          final int _cursorIndexOfA991001 = CursorUtil.getColumnIndexOrThrow(_cursor, "A991001");
          final int _cursorIndexOfA991002 = CursorUtil.getColumnIndexOrThrow(_cursor, "A991002");
          final int _cursorIndexOfA991002Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A991002Other");
          final int _cursorIndexOfA991003 = CursorUtil.getColumnIndexOrThrow(_cursor, "A991003");
          final int _cursorIndexOfA991003Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A991003Other");
          final int _cursorIndexOfA9911 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9911");
          final int _cursorIndexOfA9911Other = CursorUtil.getColumnIndexOrThrow(_cursor, "A9911Other");
          final int _cursorIndexOfA9912 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9912");
          final int _cursorIndexOfA9913 = CursorUtil.getColumnIndexOrThrow(_cursor, "A9913");
          final int _cursorIndexOfB9901 = CursorUtil.getColumnIndexOrThrow(_cursor, "B9901");
          final int _cursorIndexOfB9901Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B9901Other");
          final int _cursorIndexOfB9902 = CursorUtil.getColumnIndexOrThrow(_cursor, "B9902");
          final int _cursorIndexOfB9903 = CursorUtil.getColumnIndexOrThrow(_cursor, "B9903");
          final int _cursorIndexOfB9903Other = CursorUtil.getColumnIndexOrThrow(_cursor, "B9903Other");
          final int _cursorIndexOfB9913 = CursorUtil.getColumnIndexOrThrow(_cursor, "B9913");
          final int _cursorIndexOfC990101 = CursorUtil.getColumnIndexOrThrow(_cursor, "C990101");
          final int _cursorIndexOfC990101Other = CursorUtil.getColumnIndexOrThrow(_cursor, "C990101Other");
          final int _cursorIndexOfC990102 = CursorUtil.getColumnIndexOrThrow(_cursor, "C990102");
          final int _cursorIndexOfC990103 = CursorUtil.getColumnIndexOrThrow(_cursor, "C990103");
          final int _cursorIndexOfC990103Other = CursorUtil.getColumnIndexOrThrow(_cursor, "C990103Other");
          final int _cursorIndexOfC990104 = CursorUtil.getColumnIndexOrThrow(_cursor, "C990104");
          final int _cursorIndexOfC990105 = CursorUtil.getColumnIndexOrThrow(_cursor, "C990105");
          final int _cursorIndexOfC9903 = CursorUtil.getColumnIndexOrThrow(_cursor, "C9903");
          final int _cursorIndexOfC9903Other = CursorUtil.getColumnIndexOrThrow(_cursor, "C9903Other");
          final int _cursorIndexOfC9913 = CursorUtil.getColumnIndexOrThrow(_cursor, "C9913");
          final BesaAssessment _result;
          if(_cursor.moveToFirst()) {
            _result = new BesaAssessment();
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAssessmentId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAssessmentId);
            }
            _result.assessmentId = Converters.uuidFromString(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCreateDateTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCreateDateTime);
            }
            _result.createDateTime = Converters.localDateTimeFromString(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfClientId);
            }
            _result.clientId = Converters.uuidFromString(_tmp_3);
            if (_cursor.isNull(_cursorIndexOfCreatedByName)) {
              _result.createdByName = null;
            } else {
              _result.createdByName = _cursor.getString(_cursorIndexOfCreatedByName);
            }
            if (_cursor.isNull(_cursorIndexOfLockedByName)) {
              _result.lockedByName = null;
            } else {
              _result.lockedByName = _cursor.getString(_cursorIndexOfLockedByName);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLockDateTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLockDateTime);
            }
            _result.lockDateTime = Converters.localDateTimeFromString(_tmp_4);
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfA0001)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfA0001);
            }
            _result.a0001 = Converters.ascertainmentMethodFromInteger(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfA0001Feasibility)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfA0001Feasibility);
            }
            _result.a0001Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_6);
            if (_cursor.isNull(_cursorIndexOfB0001)) {
              _result.b0001 = null;
            } else {
              _result.b0001 = _cursor.getString(_cursorIndexOfB0001);
            }
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfB0001Feasibility)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfB0001Feasibility);
            }
            _result.b0001Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_7);
            if (_cursor.isNull(_cursorIndexOfB0002)) {
              _result.b0002 = null;
            } else {
              _result.b0002 = _cursor.getString(_cursorIndexOfB0002);
            }
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfB0002Feasibility)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfB0002Feasibility);
            }
            _result.b0002Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_8);
            if (_cursor.isNull(_cursorIndexOfC0001)) {
              _result.c0001 = null;
            } else {
              _result.c0001 = _cursor.getString(_cursorIndexOfC0001);
            }
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfC0001Feasibility)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfC0001Feasibility);
            }
            _result.c0001Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_9);
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances1)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfSectionRelevances1);
            }
            _result.sectionRelevances1 = Converters.sectionRelevancesFromInteger(_tmp_10);
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfA0101)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfA0101);
            }
            _result.a0101 = Converters.besaFrequencyFromInteger(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfA0101Feasibility)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfA0101Feasibility);
            }
            _result.a0101Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_12);
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfA0102)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfA0102);
            }
            _result.a0102 = Converters.besaFrequencyFromInteger(_tmp_13);
            final Integer _tmp_14;
            if (_cursor.isNull(_cursorIndexOfA0102Feasibility)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getInt(_cursorIndexOfA0102Feasibility);
            }
            _result.a0102Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_14);
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfA0103)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfA0103);
            }
            _result.a0103 = Converters.besaFrequencyFromInteger(_tmp_15);
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfA0103Feasibility)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfA0103Feasibility);
            }
            _result.a0103Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_16);
            final Integer _tmp_17;
            if (_cursor.isNull(_cursorIndexOfA0104)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfA0104);
            }
            _result.a0104 = Converters.cognitiveAbilityFromInteger(_tmp_17);
            final Integer _tmp_18;
            if (_cursor.isNull(_cursorIndexOfA0104Feasibility)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfA0104Feasibility);
            }
            _result.a0104Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_18);
            final Integer _tmp_19;
            if (_cursor.isNull(_cursorIndexOfA0105)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getInt(_cursorIndexOfA0105);
            }
            _result.a0105 = Converters.besaFrequencyFromInteger(_tmp_19);
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfA0105Feasibility)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfA0105Feasibility);
            }
            _result.a0105Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_20);
            final Integer _tmp_21;
            if (_cursor.isNull(_cursorIndexOfA0106)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getInt(_cursorIndexOfA0106);
            }
            _result.a0106 = Converters.besaFrequencyFromInteger(_tmp_21);
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfA0106Feasibility)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfA0106Feasibility);
            }
            _result.a0106Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_22);
            if (_cursor.isNull(_cursorIndexOfA0107)) {
              _result.a0107 = null;
            } else {
              _result.a0107 = _cursor.getString(_cursorIndexOfA0107);
            }
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfB0103)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfB0103);
            }
            _result.b0103 = Converters.besaFrequencySimpleFromInteger(_tmp_23);
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfB0103Feasibility)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfB0103Feasibility);
            }
            _result.b0103Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_24);
            final Integer _tmp_25;
            if (_cursor.isNull(_cursorIndexOfB010501)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getInt(_cursorIndexOfB010501);
            }
            _result.b010501 = Converters.visionAidsFromInteger(_tmp_25);
            if (_cursor.isNull(_cursorIndexOfB010501Other)) {
              _result.b010501Other = null;
            } else {
              _result.b010501Other = _cursor.getString(_cursorIndexOfB010501Other);
            }
            final Integer _tmp_26;
            if (_cursor.isNull(_cursorIndexOfB010501Feasibility)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getInt(_cursorIndexOfB010501Feasibility);
            }
            _result.b010501Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_26);
            final Integer _tmp_27;
            if (_cursor.isNull(_cursorIndexOfB010502)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getInt(_cursorIndexOfB010502);
            }
            _result.b010502 = Converters.besaFrequencySimpleFromInteger(_tmp_27);
            final Integer _tmp_28;
            if (_cursor.isNull(_cursorIndexOfB010502Feasibility)) {
              _tmp_28 = null;
            } else {
              _tmp_28 = _cursor.getInt(_cursorIndexOfB010502Feasibility);
            }
            _result.b010502Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_28);
            final Integer _tmp_29;
            if (_cursor.isNull(_cursorIndexOfB010601)) {
              _tmp_29 = null;
            } else {
              _tmp_29 = _cursor.getInt(_cursorIndexOfB010601);
            }
            _result.b010601 = Converters.hearingAidsFromInteger(_tmp_29);
            if (_cursor.isNull(_cursorIndexOfB010601Other)) {
              _result.b010601Other = null;
            } else {
              _result.b010601Other = _cursor.getString(_cursorIndexOfB010601Other);
            }
            final Integer _tmp_30;
            if (_cursor.isNull(_cursorIndexOfB010601Feasibility)) {
              _tmp_30 = null;
            } else {
              _tmp_30 = _cursor.getInt(_cursorIndexOfB010601Feasibility);
            }
            _result.b010601Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_30);
            final Integer _tmp_31;
            if (_cursor.isNull(_cursorIndexOfB010602)) {
              _tmp_31 = null;
            } else {
              _tmp_31 = _cursor.getInt(_cursorIndexOfB010602);
            }
            _result.b010602 = Converters.besaFrequencySimpleFromInteger(_tmp_31);
            final Integer _tmp_32;
            if (_cursor.isNull(_cursorIndexOfB010602Feasibility)) {
              _tmp_32 = null;
            } else {
              _tmp_32 = _cursor.getInt(_cursorIndexOfB010602Feasibility);
            }
            _result.b010602Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_32);
            if (_cursor.isNull(_cursorIndexOfB0107)) {
              _result.b0107 = null;
            } else {
              _result.b0107 = _cursor.getString(_cursorIndexOfB0107);
            }
            final Integer _tmp_33;
            if (_cursor.isNull(_cursorIndexOfC0102)) {
              _tmp_33 = null;
            } else {
              _tmp_33 = _cursor.getInt(_cursorIndexOfC0102);
            }
            _result.c0102 = Converters.besaFrequencySimpleFromInteger(_tmp_33);
            final Integer _tmp_34;
            if (_cursor.isNull(_cursorIndexOfC0102Feasibility)) {
              _tmp_34 = null;
            } else {
              _tmp_34 = _cursor.getInt(_cursorIndexOfC0102Feasibility);
            }
            _result.c0102Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_34);
            if (_cursor.isNull(_cursorIndexOfC0107)) {
              _result.c0107 = null;
            } else {
              _result.c0107 = _cursor.getString(_cursorIndexOfC0107);
            }
            final Integer _tmp_35;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances2)) {
              _tmp_35 = null;
            } else {
              _tmp_35 = _cursor.getInt(_cursorIndexOfSectionRelevances2);
            }
            _result.sectionRelevances2 = Converters.sectionRelevancesFromInteger(_tmp_35);
            final Integer _tmp_36;
            if (_cursor.isNull(_cursorIndexOfA0201)) {
              _tmp_36 = null;
            } else {
              _tmp_36 = _cursor.getInt(_cursorIndexOfA0201);
            }
            _result.a0201 = Converters.observableSignsFromInteger(_tmp_36);
            if (_cursor.isNull(_cursorIndexOfA0201Other)) {
              _result.a0201Other = null;
            } else {
              _result.a0201Other = _cursor.getString(_cursorIndexOfA0201Other);
            }
            final Integer _tmp_37;
            if (_cursor.isNull(_cursorIndexOfA0201Feasibility)) {
              _tmp_37 = null;
            } else {
              _tmp_37 = _cursor.getInt(_cursorIndexOfA0201Feasibility);
            }
            _result.a0201Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_37);
            final Integer _tmp_38;
            if (_cursor.isNull(_cursorIndexOfA020201)) {
              _tmp_38 = null;
            } else {
              _tmp_38 = _cursor.getInt(_cursorIndexOfA020201);
            }
            _result.a020201 = Converters.besaWeeklyFrequencyCFromInteger(_tmp_38);
            final Integer _tmp_39;
            if (_cursor.isNull(_cursorIndexOfA020201Feasibility)) {
              _tmp_39 = null;
            } else {
              _tmp_39 = _cursor.getInt(_cursorIndexOfA020201Feasibility);
            }
            _result.a020201Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_39);
            final Integer _tmp_40;
            if (_cursor.isNull(_cursorIndexOfA020202)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getInt(_cursorIndexOfA020202);
            }
            _result.a020202 = Converters.besaPainLevelFromInteger(_tmp_40);
            final Integer _tmp_41;
            if (_cursor.isNull(_cursorIndexOfA020202Feasibility)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getInt(_cursorIndexOfA020202Feasibility);
            }
            _result.a020202Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_41);
            if (_cursor.isNull(_cursorIndexOfA0203)) {
              _result.a0203 = null;
            } else {
              _result.a0203 = _cursor.getString(_cursorIndexOfA0203);
            }
            final Integer _tmp_42;
            if (_cursor.isNull(_cursorIndexOfB0201)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getInt(_cursorIndexOfB0201);
            }
            _result.b0201 = Converters.besaFrequencySimpleFromInteger(_tmp_42);
            final Integer _tmp_43;
            if (_cursor.isNull(_cursorIndexOfB0201Feasibility)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getInt(_cursorIndexOfB0201Feasibility);
            }
            _result.b0201Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_43);
            final Integer _tmp_44;
            if (_cursor.isNull(_cursorIndexOfB020201)) {
              _tmp_44 = null;
            } else {
              _tmp_44 = _cursor.getInt(_cursorIndexOfB020201);
            }
            _result.b020201 = Converters.besaWeeklyFrequencyCFromInteger(_tmp_44);
            final Integer _tmp_45;
            if (_cursor.isNull(_cursorIndexOfB020201Feasibility)) {
              _tmp_45 = null;
            } else {
              _tmp_45 = _cursor.getInt(_cursorIndexOfB020201Feasibility);
            }
            _result.b020201Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_45);
            final Integer _tmp_46;
            if (_cursor.isNull(_cursorIndexOfB020202)) {
              _tmp_46 = null;
            } else {
              _tmp_46 = _cursor.getInt(_cursorIndexOfB020202);
            }
            _result.b020202 = Converters.besaPainLevelFromInteger(_tmp_46);
            final Integer _tmp_47;
            if (_cursor.isNull(_cursorIndexOfB020202Feasibility)) {
              _tmp_47 = null;
            } else {
              _tmp_47 = _cursor.getInt(_cursorIndexOfB020202Feasibility);
            }
            _result.b020202Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_47);
            if (_cursor.isNull(_cursorIndexOfB0203)) {
              _result.b0203 = null;
            } else {
              _result.b0203 = _cursor.getString(_cursorIndexOfB0203);
            }
            if (_cursor.isNull(_cursorIndexOfC0203)) {
              _result.c0203 = null;
            } else {
              _result.c0203 = _cursor.getString(_cursorIndexOfC0203);
            }
            final Integer _tmp_48;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances3)) {
              _tmp_48 = null;
            } else {
              _tmp_48 = _cursor.getInt(_cursorIndexOfSectionRelevances3);
            }
            _result.sectionRelevances3 = Converters.sectionRelevancesFromInteger(_tmp_48);
            final Integer _tmp_49;
            if (_cursor.isNull(_cursorIndexOfA0301)) {
              _tmp_49 = null;
            } else {
              _tmp_49 = _cursor.getInt(_cursorIndexOfA0301);
            }
            _result.a0301 = Converters.besaFrequencyFromInteger(_tmp_49);
            final Integer _tmp_50;
            if (_cursor.isNull(_cursorIndexOfA0301Feasibility)) {
              _tmp_50 = null;
            } else {
              _tmp_50 = _cursor.getInt(_cursorIndexOfA0301Feasibility);
            }
            _result.a0301Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_50);
            final Integer _tmp_51;
            if (_cursor.isNull(_cursorIndexOfA0302)) {
              _tmp_51 = null;
            } else {
              _tmp_51 = _cursor.getInt(_cursorIndexOfA0302);
            }
            _result.a0302 = Converters.besaFrequencyFromInteger(_tmp_51);
            final Integer _tmp_52;
            if (_cursor.isNull(_cursorIndexOfA0302Feasibility)) {
              _tmp_52 = null;
            } else {
              _tmp_52 = _cursor.getInt(_cursorIndexOfA0302Feasibility);
            }
            _result.a0302Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_52);
            final Integer _tmp_53;
            if (_cursor.isNull(_cursorIndexOfA0303)) {
              _tmp_53 = null;
            } else {
              _tmp_53 = _cursor.getInt(_cursorIndexOfA0303);
            }
            _result.a0303 = Converters.besaFrequencyFromInteger(_tmp_53);
            final Integer _tmp_54;
            if (_cursor.isNull(_cursorIndexOfA0303Feasibility)) {
              _tmp_54 = null;
            } else {
              _tmp_54 = _cursor.getInt(_cursorIndexOfA0303Feasibility);
            }
            _result.a0303Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_54);
            final Integer _tmp_55;
            if (_cursor.isNull(_cursorIndexOfA0304)) {
              _tmp_55 = null;
            } else {
              _tmp_55 = _cursor.getInt(_cursorIndexOfA0304);
            }
            _result.a0304 = Converters.medicationQuantityFromInteger(_tmp_55);
            final Integer _tmp_56;
            if (_cursor.isNull(_cursorIndexOfA0304Feasibility)) {
              _tmp_56 = null;
            } else {
              _tmp_56 = _cursor.getInt(_cursorIndexOfA0304Feasibility);
            }
            _result.a0304Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_56);
            if (_cursor.isNull(_cursorIndexOfA0305)) {
              _result.a0305 = null;
            } else {
              _result.a0305 = _cursor.getString(_cursorIndexOfA0305);
            }
            final Integer _tmp_57;
            if (_cursor.isNull(_cursorIndexOfB030101)) {
              _tmp_57 = null;
            } else {
              _tmp_57 = _cursor.getInt(_cursorIndexOfB030101);
            }
            _result.b030101 = Converters.besaFrequencySimpleFromInteger(_tmp_57);
            final Integer _tmp_58;
            if (_cursor.isNull(_cursorIndexOfB030101Feasibility)) {
              _tmp_58 = null;
            } else {
              _tmp_58 = _cursor.getInt(_cursorIndexOfB030101Feasibility);
            }
            _result.b030101Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_58);
            final Integer _tmp_59;
            if (_cursor.isNull(_cursorIndexOfB030102)) {
              _tmp_59 = null;
            } else {
              _tmp_59 = _cursor.getInt(_cursorIndexOfB030102);
            }
            _result.b030102 = Converters.healthActionsFromInteger(_tmp_59);
            if (_cursor.isNull(_cursorIndexOfB030102Other)) {
              _result.b030102Other = null;
            } else {
              _result.b030102Other = _cursor.getString(_cursorIndexOfB030102Other);
            }
            final Integer _tmp_60;
            if (_cursor.isNull(_cursorIndexOfB030102Feasibility)) {
              _tmp_60 = null;
            } else {
              _tmp_60 = _cursor.getInt(_cursorIndexOfB030102Feasibility);
            }
            _result.b030102Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_60);
            final Integer _tmp_61;
            if (_cursor.isNull(_cursorIndexOfB030103)) {
              _tmp_61 = null;
            } else {
              _tmp_61 = _cursor.getInt(_cursorIndexOfB030103);
            }
            _result.b030103 = Converters.deseaseWorriesFromInteger(_tmp_61);
            if (_cursor.isNull(_cursorIndexOfB030103Other)) {
              _result.b030103Other = null;
            } else {
              _result.b030103Other = _cursor.getString(_cursorIndexOfB030103Other);
            }
            final Integer _tmp_62;
            if (_cursor.isNull(_cursorIndexOfB030103Feasibility)) {
              _tmp_62 = null;
            } else {
              _tmp_62 = _cursor.getInt(_cursorIndexOfB030103Feasibility);
            }
            _result.b030103Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_62);
            final Integer _tmp_63;
            if (_cursor.isNull(_cursorIndexOfB030104)) {
              _tmp_63 = null;
            } else {
              _tmp_63 = _cursor.getInt(_cursorIndexOfB030104);
            }
            _result.b030104 = Converters.healthWorryActionsFromInteger(_tmp_63);
            if (_cursor.isNull(_cursorIndexOfB030104Other)) {
              _result.b030104Other = null;
            } else {
              _result.b030104Other = _cursor.getString(_cursorIndexOfB030104Other);
            }
            final Integer _tmp_64;
            if (_cursor.isNull(_cursorIndexOfB030104Feasibility)) {
              _tmp_64 = null;
            } else {
              _tmp_64 = _cursor.getInt(_cursorIndexOfB030104Feasibility);
            }
            _result.b030104Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_64);
            if (_cursor.isNull(_cursorIndexOfB030105)) {
              _result.b030105 = null;
            } else {
              _result.b030105 = _cursor.getString(_cursorIndexOfB030105);
            }
            final Integer _tmp_65;
            if (_cursor.isNull(_cursorIndexOfB030105Feasibility)) {
              _tmp_65 = null;
            } else {
              _tmp_65 = _cursor.getInt(_cursorIndexOfB030105Feasibility);
            }
            _result.b030105Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_65);
            final Integer _tmp_66;
            if (_cursor.isNull(_cursorIndexOfB0302)) {
              _tmp_66 = null;
            } else {
              _tmp_66 = _cursor.getInt(_cursorIndexOfB0302);
            }
            _result.b0302 = Converters.besaFrequencySimpleFromInteger(_tmp_66);
            final Integer _tmp_67;
            if (_cursor.isNull(_cursorIndexOfB0302Feasibility)) {
              _tmp_67 = null;
            } else {
              _tmp_67 = _cursor.getInt(_cursorIndexOfB0302Feasibility);
            }
            _result.b0302Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_67);
            final Integer _tmp_68;
            if (_cursor.isNull(_cursorIndexOfB0303)) {
              _tmp_68 = null;
            } else {
              _tmp_68 = _cursor.getInt(_cursorIndexOfB0303);
            }
            _result.b0303 = Converters.besaFrequencySimpleFromInteger(_tmp_68);
            final Integer _tmp_69;
            if (_cursor.isNull(_cursorIndexOfB0303Feasibility)) {
              _tmp_69 = null;
            } else {
              _tmp_69 = _cursor.getInt(_cursorIndexOfB0303Feasibility);
            }
            _result.b0303Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_69);
            if (_cursor.isNull(_cursorIndexOfB0305)) {
              _result.b0305 = null;
            } else {
              _result.b0305 = _cursor.getString(_cursorIndexOfB0305);
            }
            if (_cursor.isNull(_cursorIndexOfC0305)) {
              _result.c0305 = null;
            } else {
              _result.c0305 = _cursor.getString(_cursorIndexOfC0305);
            }
            final Integer _tmp_70;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances4)) {
              _tmp_70 = null;
            } else {
              _tmp_70 = _cursor.getInt(_cursorIndexOfSectionRelevances4);
            }
            _result.sectionRelevances4 = Converters.sectionRelevancesFromInteger(_tmp_70);
            final Integer _tmp_71;
            if (_cursor.isNull(_cursorIndexOfA0401)) {
              _tmp_71 = null;
            } else {
              _tmp_71 = _cursor.getInt(_cursorIndexOfA0401);
            }
            _result.a0401 = Converters.besaFrequencyFromInteger(_tmp_71);
            final Integer _tmp_72;
            if (_cursor.isNull(_cursorIndexOfA0401Feasibility)) {
              _tmp_72 = null;
            } else {
              _tmp_72 = _cursor.getInt(_cursorIndexOfA0401Feasibility);
            }
            _result.a0401Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_72);
            final Integer _tmp_73;
            if (_cursor.isNull(_cursorIndexOfA0402)) {
              _tmp_73 = null;
            } else {
              _tmp_73 = _cursor.getInt(_cursorIndexOfA0402);
            }
            _result.a0402 = Converters.besaFrequencyFromInteger(_tmp_73);
            final Integer _tmp_74;
            if (_cursor.isNull(_cursorIndexOfA0402Feasibility)) {
              _tmp_74 = null;
            } else {
              _tmp_74 = _cursor.getInt(_cursorIndexOfA0402Feasibility);
            }
            _result.a0402Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_74);
            final Integer _tmp_75;
            if (_cursor.isNull(_cursorIndexOfA0403)) {
              _tmp_75 = null;
            } else {
              _tmp_75 = _cursor.getInt(_cursorIndexOfA0403);
            }
            _result.a0403 = Converters.besaFrequencyFromInteger(_tmp_75);
            final Integer _tmp_76;
            if (_cursor.isNull(_cursorIndexOfA0403Feasibility)) {
              _tmp_76 = null;
            } else {
              _tmp_76 = _cursor.getInt(_cursorIndexOfA0403Feasibility);
            }
            _result.a0403Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_76);
            if (_cursor.isNull(_cursorIndexOfA0404)) {
              _result.a0404 = null;
            } else {
              _result.a0404 = _cursor.getString(_cursorIndexOfA0404);
            }
            final Integer _tmp_77;
            if (_cursor.isNull(_cursorIndexOfB0401)) {
              _tmp_77 = null;
            } else {
              _tmp_77 = _cursor.getInt(_cursorIndexOfB0401);
            }
            _result.b0401 = Converters.besaFrequencySimpleFromInteger(_tmp_77);
            final Integer _tmp_78;
            if (_cursor.isNull(_cursorIndexOfB0401Feasibility)) {
              _tmp_78 = null;
            } else {
              _tmp_78 = _cursor.getInt(_cursorIndexOfB0401Feasibility);
            }
            _result.b0401Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_78);
            if (_cursor.isNull(_cursorIndexOfB0404)) {
              _result.b0404 = null;
            } else {
              _result.b0404 = _cursor.getString(_cursorIndexOfB0404);
            }
            if (_cursor.isNull(_cursorIndexOfC0404)) {
              _result.c0404 = null;
            } else {
              _result.c0404 = _cursor.getString(_cursorIndexOfC0404);
            }
            final Integer _tmp_79;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances5)) {
              _tmp_79 = null;
            } else {
              _tmp_79 = _cursor.getInt(_cursorIndexOfSectionRelevances5);
            }
            _result.sectionRelevances5 = Converters.sectionRelevancesFromInteger(_tmp_79);
            final Integer _tmp_80;
            if (_cursor.isNull(_cursorIndexOfA0501)) {
              _tmp_80 = null;
            } else {
              _tmp_80 = _cursor.getInt(_cursorIndexOfA0501);
            }
            _result.a0501 = Converters.besaFrequencyFromInteger(_tmp_80);
            final Integer _tmp_81;
            if (_cursor.isNull(_cursorIndexOfA0501Feasibility)) {
              _tmp_81 = null;
            } else {
              _tmp_81 = _cursor.getInt(_cursorIndexOfA0501Feasibility);
            }
            _result.a0501Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_81);
            final Integer _tmp_82;
            if (_cursor.isNull(_cursorIndexOfA0502)) {
              _tmp_82 = null;
            } else {
              _tmp_82 = _cursor.getInt(_cursorIndexOfA0502);
            }
            _result.a0502 = Converters.besaFrequencyFromInteger(_tmp_82);
            final Integer _tmp_83;
            if (_cursor.isNull(_cursorIndexOfA0502Feasibility)) {
              _tmp_83 = null;
            } else {
              _tmp_83 = _cursor.getInt(_cursorIndexOfA0502Feasibility);
            }
            _result.a0502Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_83);
            final Integer _tmp_84;
            if (_cursor.isNull(_cursorIndexOfA0503)) {
              _tmp_84 = null;
            } else {
              _tmp_84 = _cursor.getInt(_cursorIndexOfA0503);
            }
            _result.a0503 = Converters.articulationFromInteger(_tmp_84);
            final Integer _tmp_85;
            if (_cursor.isNull(_cursorIndexOfA0503Feasibility)) {
              _tmp_85 = null;
            } else {
              _tmp_85 = _cursor.getInt(_cursorIndexOfA0503Feasibility);
            }
            _result.a0503Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_85);
            final Integer _tmp_86;
            if (_cursor.isNull(_cursorIndexOfA0504)) {
              _tmp_86 = null;
            } else {
              _tmp_86 = _cursor.getInt(_cursorIndexOfA0504);
            }
            _result.a0504 = Converters.mediaFromInteger(_tmp_86);
            if (_cursor.isNull(_cursorIndexOfA0504Other)) {
              _result.a0504Other = null;
            } else {
              _result.a0504Other = _cursor.getString(_cursorIndexOfA0504Other);
            }
            final Integer _tmp_87;
            if (_cursor.isNull(_cursorIndexOfA0504Feasibility)) {
              _tmp_87 = null;
            } else {
              _tmp_87 = _cursor.getInt(_cursorIndexOfA0504Feasibility);
            }
            _result.a0504Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_87);
            if (_cursor.isNull(_cursorIndexOfA0505)) {
              _result.a0505 = null;
            } else {
              _result.a0505 = _cursor.getString(_cursorIndexOfA0505);
            }
            final Integer _tmp_88;
            if (_cursor.isNull(_cursorIndexOfB050201)) {
              _tmp_88 = null;
            } else {
              _tmp_88 = _cursor.getInt(_cursorIndexOfB050201);
            }
            _result.b050201 = Converters.besaFrequencySimpleFromInteger(_tmp_88);
            final Integer _tmp_89;
            if (_cursor.isNull(_cursorIndexOfB050201Feasibility)) {
              _tmp_89 = null;
            } else {
              _tmp_89 = _cursor.getInt(_cursorIndexOfB050201Feasibility);
            }
            _result.b050201Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_89);
            final Integer _tmp_90;
            if (_cursor.isNull(_cursorIndexOfB050202)) {
              _tmp_90 = null;
            } else {
              _tmp_90 = _cursor.getInt(_cursorIndexOfB050202);
            }
            _result.b050202 = Converters.badUnderstandingReasonsFromInteger(_tmp_90);
            if (_cursor.isNull(_cursorIndexOfB050202Other)) {
              _result.b050202Other = null;
            } else {
              _result.b050202Other = _cursor.getString(_cursorIndexOfB050202Other);
            }
            final Integer _tmp_91;
            if (_cursor.isNull(_cursorIndexOfB050202Feasibility)) {
              _tmp_91 = null;
            } else {
              _tmp_91 = _cursor.getInt(_cursorIndexOfB050202Feasibility);
            }
            _result.b050202Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_91);
            final Integer _tmp_92;
            if (_cursor.isNull(_cursorIndexOfB050301)) {
              _tmp_92 = null;
            } else {
              _tmp_92 = _cursor.getInt(_cursorIndexOfB050301);
            }
            _result.b050301 = Converters.besaFrequencySimpleFromInteger(_tmp_92);
            final Integer _tmp_93;
            if (_cursor.isNull(_cursorIndexOfB050301Feasibility)) {
              _tmp_93 = null;
            } else {
              _tmp_93 = _cursor.getInt(_cursorIndexOfB050301Feasibility);
            }
            _result.b050301Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_93);
            final Integer _tmp_94;
            if (_cursor.isNull(_cursorIndexOfB050302)) {
              _tmp_94 = null;
            } else {
              _tmp_94 = _cursor.getInt(_cursorIndexOfB050302);
            }
            _result.b050302 = Converters.badCommunicationReasonsFromInteger(_tmp_94);
            if (_cursor.isNull(_cursorIndexOfB050302Other)) {
              _result.b050302Other = null;
            } else {
              _result.b050302Other = _cursor.getString(_cursorIndexOfB050302Other);
            }
            final Integer _tmp_95;
            if (_cursor.isNull(_cursorIndexOfB050302Feasibility)) {
              _tmp_95 = null;
            } else {
              _tmp_95 = _cursor.getInt(_cursorIndexOfB050302Feasibility);
            }
            _result.b050302Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_95);
            final Integer _tmp_96;
            if (_cursor.isNull(_cursorIndexOfB050401)) {
              _tmp_96 = null;
            } else {
              _tmp_96 = _cursor.getInt(_cursorIndexOfB050401);
            }
            _result.b050401 = Converters.communicationAidsFromInteger(_tmp_96);
            if (_cursor.isNull(_cursorIndexOfB050401Other)) {
              _result.b050401Other = null;
            } else {
              _result.b050401Other = _cursor.getString(_cursorIndexOfB050401Other);
            }
            final Integer _tmp_97;
            if (_cursor.isNull(_cursorIndexOfB050401Feasibility)) {
              _tmp_97 = null;
            } else {
              _tmp_97 = _cursor.getInt(_cursorIndexOfB050401Feasibility);
            }
            _result.b050401Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_97);
            final Integer _tmp_98;
            if (_cursor.isNull(_cursorIndexOfB050402)) {
              _tmp_98 = null;
            } else {
              _tmp_98 = _cursor.getInt(_cursorIndexOfB050402);
            }
            _result.b050402 = Converters.communicationAidsWishesFromInteger(_tmp_98);
            if (_cursor.isNull(_cursorIndexOfB050402Other)) {
              _result.b050402Other = null;
            } else {
              _result.b050402Other = _cursor.getString(_cursorIndexOfB050402Other);
            }
            final Integer _tmp_99;
            if (_cursor.isNull(_cursorIndexOfB050402Feasibility)) {
              _tmp_99 = null;
            } else {
              _tmp_99 = _cursor.getInt(_cursorIndexOfB050402Feasibility);
            }
            _result.b050402Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_99);
            if (_cursor.isNull(_cursorIndexOfB0505)) {
              _result.b0505 = null;
            } else {
              _result.b0505 = _cursor.getString(_cursorIndexOfB0505);
            }
            final Integer _tmp_100;
            if (_cursor.isNull(_cursorIndexOfC0502)) {
              _tmp_100 = null;
            } else {
              _tmp_100 = _cursor.getInt(_cursorIndexOfC0502);
            }
            _result.c0502 = Converters.besaFrequencySimpleFromInteger(_tmp_100);
            final Integer _tmp_101;
            if (_cursor.isNull(_cursorIndexOfC0502Feasibility)) {
              _tmp_101 = null;
            } else {
              _tmp_101 = _cursor.getInt(_cursorIndexOfC0502Feasibility);
            }
            _result.c0502Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_101);
            if (_cursor.isNull(_cursorIndexOfC0505)) {
              _result.c0505 = null;
            } else {
              _result.c0505 = _cursor.getString(_cursorIndexOfC0505);
            }
            final Integer _tmp_102;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances6)) {
              _tmp_102 = null;
            } else {
              _tmp_102 = _cursor.getInt(_cursorIndexOfSectionRelevances6);
            }
            _result.sectionRelevances6 = Converters.sectionRelevancesFromInteger(_tmp_102);
            final Integer _tmp_103;
            if (_cursor.isNull(_cursorIndexOfA0601)) {
              _tmp_103 = null;
            } else {
              _tmp_103 = _cursor.getInt(_cursorIndexOfA0601);
            }
            _result.a0601 = Converters.besaFrequencyFromInteger(_tmp_103);
            final Integer _tmp_104;
            if (_cursor.isNull(_cursorIndexOfA0601Feasibility)) {
              _tmp_104 = null;
            } else {
              _tmp_104 = _cursor.getInt(_cursorIndexOfA0601Feasibility);
            }
            _result.a0601Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_104);
            final Integer _tmp_105;
            if (_cursor.isNull(_cursorIndexOfA0602)) {
              _tmp_105 = null;
            } else {
              _tmp_105 = _cursor.getInt(_cursorIndexOfA0602);
            }
            _result.a0602 = Converters.damagesFromInteger(_tmp_105);
            if (_cursor.isNull(_cursorIndexOfA0602Other)) {
              _result.a0602Other = null;
            } else {
              _result.a0602Other = _cursor.getString(_cursorIndexOfA0602Other);
            }
            final Integer _tmp_106;
            if (_cursor.isNull(_cursorIndexOfA0602Feasibility)) {
              _tmp_106 = null;
            } else {
              _tmp_106 = _cursor.getInt(_cursorIndexOfA0602Feasibility);
            }
            _result.a0602Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_106);
            if (_cursor.isNull(_cursorIndexOfA0603)) {
              _result.a0603 = null;
            } else {
              _result.a0603 = _cursor.getString(_cursorIndexOfA0603);
            }
            final Integer _tmp_107;
            if (_cursor.isNull(_cursorIndexOfB0601)) {
              _tmp_107 = null;
            } else {
              _tmp_107 = _cursor.getInt(_cursorIndexOfB0601);
            }
            _result.b0601 = Converters.besaFrequencySimpleFromInteger(_tmp_107);
            final Integer _tmp_108;
            if (_cursor.isNull(_cursorIndexOfB0601Feasibility)) {
              _tmp_108 = null;
            } else {
              _tmp_108 = _cursor.getInt(_cursorIndexOfB0601Feasibility);
            }
            _result.b0601Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_108);
            final Integer _tmp_109;
            if (_cursor.isNull(_cursorIndexOfB0602)) {
              _tmp_109 = null;
            } else {
              _tmp_109 = _cursor.getInt(_cursorIndexOfB0602);
            }
            _result.b0602 = Converters.securityPreferencesFromInteger(_tmp_109);
            if (_cursor.isNull(_cursorIndexOfB0602Other)) {
              _result.b0602Other = null;
            } else {
              _result.b0602Other = _cursor.getString(_cursorIndexOfB0602Other);
            }
            final Integer _tmp_110;
            if (_cursor.isNull(_cursorIndexOfB0602Feasibility)) {
              _tmp_110 = null;
            } else {
              _tmp_110 = _cursor.getInt(_cursorIndexOfB0602Feasibility);
            }
            _result.b0602Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_110);
            if (_cursor.isNull(_cursorIndexOfB0603)) {
              _result.b0603 = null;
            } else {
              _result.b0603 = _cursor.getString(_cursorIndexOfB0603);
            }
            final Integer _tmp_111;
            if (_cursor.isNull(_cursorIndexOfC0601)) {
              _tmp_111 = null;
            } else {
              _tmp_111 = _cursor.getInt(_cursorIndexOfC0601);
            }
            _result.c0601 = Converters.besaFrequencySimpleFromInteger(_tmp_111);
            final Integer _tmp_112;
            if (_cursor.isNull(_cursorIndexOfC0601Feasibility)) {
              _tmp_112 = null;
            } else {
              _tmp_112 = _cursor.getInt(_cursorIndexOfC0601Feasibility);
            }
            _result.c0601Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_112);
            if (_cursor.isNull(_cursorIndexOfC0603)) {
              _result.c0603 = null;
            } else {
              _result.c0603 = _cursor.getString(_cursorIndexOfC0603);
            }
            final Integer _tmp_113;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances7)) {
              _tmp_113 = null;
            } else {
              _tmp_113 = _cursor.getInt(_cursorIndexOfSectionRelevances7);
            }
            _result.sectionRelevances7 = Converters.sectionRelevancesFromInteger(_tmp_113);
            final Integer _tmp_114;
            if (_cursor.isNull(_cursorIndexOfA0701)) {
              _tmp_114 = null;
            } else {
              _tmp_114 = _cursor.getInt(_cursorIndexOfA0701);
            }
            _result.a0701 = Converters.besaFrequencyFromInteger(_tmp_114);
            final Integer _tmp_115;
            if (_cursor.isNull(_cursorIndexOfA0701Feasibility)) {
              _tmp_115 = null;
            } else {
              _tmp_115 = _cursor.getInt(_cursorIndexOfA0701Feasibility);
            }
            _result.a0701Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_115);
            final Integer _tmp_116;
            if (_cursor.isNull(_cursorIndexOfA0702)) {
              _tmp_116 = null;
            } else {
              _tmp_116 = _cursor.getInt(_cursorIndexOfA0702);
            }
            _result.a0702 = Converters.dangerTypesFromInteger(_tmp_116);
            if (_cursor.isNull(_cursorIndexOfA0702Other)) {
              _result.a0702Other = null;
            } else {
              _result.a0702Other = _cursor.getString(_cursorIndexOfA0702Other);
            }
            final Integer _tmp_117;
            if (_cursor.isNull(_cursorIndexOfA0702Feasibility)) {
              _tmp_117 = null;
            } else {
              _tmp_117 = _cursor.getInt(_cursorIndexOfA0702Feasibility);
            }
            _result.a0702Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_117);
            final Integer _tmp_118;
            if (_cursor.isNull(_cursorIndexOfA0703)) {
              _tmp_118 = null;
            } else {
              _tmp_118 = _cursor.getInt(_cursorIndexOfA0703);
            }
            _result.a0703 = Converters.besaWeeklyFrequencyCFromInteger(_tmp_118);
            final Integer _tmp_119;
            if (_cursor.isNull(_cursorIndexOfA0703Feasibility)) {
              _tmp_119 = null;
            } else {
              _tmp_119 = _cursor.getInt(_cursorIndexOfA0703Feasibility);
            }
            _result.a0703Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_119);
            if (_cursor.isNull(_cursorIndexOfA0704)) {
              _result.a0704 = null;
            } else {
              _result.a0704 = _cursor.getString(_cursorIndexOfA0704);
            }
            final Integer _tmp_120;
            if (_cursor.isNull(_cursorIndexOfA0704Feasibility)) {
              _tmp_120 = null;
            } else {
              _tmp_120 = _cursor.getInt(_cursorIndexOfA0704Feasibility);
            }
            _result.a0704Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_120);
            final Integer _tmp_121;
            if (_cursor.isNull(_cursorIndexOfA0705)) {
              _tmp_121 = null;
            } else {
              _tmp_121 = _cursor.getInt(_cursorIndexOfA0705);
            }
            _result.a0705 = Converters.besaFrequencyFromInteger(_tmp_121);
            final Integer _tmp_122;
            if (_cursor.isNull(_cursorIndexOfA0705Feasibility)) {
              _tmp_122 = null;
            } else {
              _tmp_122 = _cursor.getInt(_cursorIndexOfA0705Feasibility);
            }
            _result.a0705Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_122);
            if (_cursor.isNull(_cursorIndexOfA0706)) {
              _result.a0706 = null;
            } else {
              _result.a0706 = _cursor.getString(_cursorIndexOfA0706);
            }
            if (_cursor.isNull(_cursorIndexOfB0706)) {
              _result.b0706 = null;
            } else {
              _result.b0706 = _cursor.getString(_cursorIndexOfB0706);
            }
            final Integer _tmp_123;
            if (_cursor.isNull(_cursorIndexOfC0701)) {
              _tmp_123 = null;
            } else {
              _tmp_123 = _cursor.getInt(_cursorIndexOfC0701);
            }
            _result.c0701 = Converters.besaFrequencySimpleFromInteger(_tmp_123);
            final Integer _tmp_124;
            if (_cursor.isNull(_cursorIndexOfC0701Feasibility)) {
              _tmp_124 = null;
            } else {
              _tmp_124 = _cursor.getInt(_cursorIndexOfC0701Feasibility);
            }
            _result.c0701Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_124);
            if (_cursor.isNull(_cursorIndexOfC0706)) {
              _result.c0706 = null;
            } else {
              _result.c0706 = _cursor.getString(_cursorIndexOfC0706);
            }
            final Integer _tmp_125;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances8)) {
              _tmp_125 = null;
            } else {
              _tmp_125 = _cursor.getInt(_cursorIndexOfSectionRelevances8);
            }
            _result.sectionRelevances8 = Converters.sectionRelevancesFromInteger(_tmp_125);
            final Integer _tmp_126;
            if (_cursor.isNull(_cursorIndexOfA0801)) {
              _tmp_126 = null;
            } else {
              _tmp_126 = _cursor.getInt(_cursorIndexOfA0801);
            }
            _result.a0801 = Converters.besaFrequencyFromInteger(_tmp_126);
            final Integer _tmp_127;
            if (_cursor.isNull(_cursorIndexOfA0801Feasibility)) {
              _tmp_127 = null;
            } else {
              _tmp_127 = _cursor.getInt(_cursorIndexOfA0801Feasibility);
            }
            _result.a0801Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_127);
            final Integer _tmp_128;
            if (_cursor.isNull(_cursorIndexOfA0802)) {
              _tmp_128 = null;
            } else {
              _tmp_128 = _cursor.getInt(_cursorIndexOfA0802);
            }
            _result.a0802 = Converters.besaFrequencyFromInteger(_tmp_128);
            final Integer _tmp_129;
            if (_cursor.isNull(_cursorIndexOfA0802Feasibility)) {
              _tmp_129 = null;
            } else {
              _tmp_129 = _cursor.getInt(_cursorIndexOfA0802Feasibility);
            }
            _result.a0802Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_129);
            final Integer _tmp_130;
            if (_cursor.isNull(_cursorIndexOfA0803)) {
              _tmp_130 = null;
            } else {
              _tmp_130 = _cursor.getInt(_cursorIndexOfA0803);
            }
            _result.a0803 = Converters.besaFrequencyFromInteger(_tmp_130);
            final Integer _tmp_131;
            if (_cursor.isNull(_cursorIndexOfA0803Feasibility)) {
              _tmp_131 = null;
            } else {
              _tmp_131 = _cursor.getInt(_cursorIndexOfA0803Feasibility);
            }
            _result.a0803Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_131);
            if (_cursor.isNull(_cursorIndexOfA0804)) {
              _result.a0804 = null;
            } else {
              _result.a0804 = _cursor.getString(_cursorIndexOfA0804);
            }
            final Integer _tmp_132;
            if (_cursor.isNull(_cursorIndexOfB0801)) {
              _tmp_132 = null;
            } else {
              _tmp_132 = _cursor.getInt(_cursorIndexOfB0801);
            }
            _result.b0801 = Converters.besaFrequencySimpleFromInteger(_tmp_132);
            final Integer _tmp_133;
            if (_cursor.isNull(_cursorIndexOfB0801Feasibility)) {
              _tmp_133 = null;
            } else {
              _tmp_133 = _cursor.getInt(_cursorIndexOfB0801Feasibility);
            }
            _result.b0801Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_133);
            final Integer _tmp_134;
            if (_cursor.isNull(_cursorIndexOfB080301)) {
              _tmp_134 = null;
            } else {
              _tmp_134 = _cursor.getInt(_cursorIndexOfB080301);
            }
            _result.b080301 = Converters.besaFrequencySimpleFromInteger(_tmp_134);
            final Integer _tmp_135;
            if (_cursor.isNull(_cursorIndexOfB080301Feasibility)) {
              _tmp_135 = null;
            } else {
              _tmp_135 = _cursor.getInt(_cursorIndexOfB080301Feasibility);
            }
            _result.b080301Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_135);
            final Integer _tmp_136;
            if (_cursor.isNull(_cursorIndexOfB080302)) {
              _tmp_136 = null;
            } else {
              _tmp_136 = _cursor.getInt(_cursorIndexOfB080302);
            }
            _result.b080302 = Converters.besaFrequencySimpleFromInteger(_tmp_136);
            final Integer _tmp_137;
            if (_cursor.isNull(_cursorIndexOfB080302Feasibility)) {
              _tmp_137 = null;
            } else {
              _tmp_137 = _cursor.getInt(_cursorIndexOfB080302Feasibility);
            }
            _result.b080302Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_137);
            if (_cursor.isNull(_cursorIndexOfB0804)) {
              _result.b0804 = null;
            } else {
              _result.b0804 = _cursor.getString(_cursorIndexOfB0804);
            }
            if (_cursor.isNull(_cursorIndexOfC0804)) {
              _result.c0804 = null;
            } else {
              _result.c0804 = _cursor.getString(_cursorIndexOfC0804);
            }
            final Integer _tmp_138;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances9)) {
              _tmp_138 = null;
            } else {
              _tmp_138 = _cursor.getInt(_cursorIndexOfSectionRelevances9);
            }
            _result.sectionRelevances9 = Converters.sectionRelevancesFromInteger(_tmp_138);
            final Integer _tmp_139;
            if (_cursor.isNull(_cursorIndexOfA0901)) {
              _tmp_139 = null;
            } else {
              _tmp_139 = _cursor.getInt(_cursorIndexOfA0901);
            }
            _result.a0901 = Converters.besaFrequencyFromInteger(_tmp_139);
            final Integer _tmp_140;
            if (_cursor.isNull(_cursorIndexOfA0901Feasibility)) {
              _tmp_140 = null;
            } else {
              _tmp_140 = _cursor.getInt(_cursorIndexOfA0901Feasibility);
            }
            _result.a0901Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_140);
            final Integer _tmp_141;
            if (_cursor.isNull(_cursorIndexOfA0902)) {
              _tmp_141 = null;
            } else {
              _tmp_141 = _cursor.getInt(_cursorIndexOfA0902);
            }
            _result.a0902 = Converters.besaFrequencyFromInteger(_tmp_141);
            final Integer _tmp_142;
            if (_cursor.isNull(_cursorIndexOfA0902Feasibility)) {
              _tmp_142 = null;
            } else {
              _tmp_142 = _cursor.getInt(_cursorIndexOfA0902Feasibility);
            }
            _result.a0902Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_142);
            final Integer _tmp_143;
            if (_cursor.isNull(_cursorIndexOfA0903)) {
              _tmp_143 = null;
            } else {
              _tmp_143 = _cursor.getInt(_cursorIndexOfA0903);
            }
            _result.a0903 = Converters.besaFrequencyFromInteger(_tmp_143);
            final Integer _tmp_144;
            if (_cursor.isNull(_cursorIndexOfA0903Feasibility)) {
              _tmp_144 = null;
            } else {
              _tmp_144 = _cursor.getInt(_cursorIndexOfA0903Feasibility);
            }
            _result.a0903Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_144);
            if (_cursor.isNull(_cursorIndexOfA0904)) {
              _result.a0904 = null;
            } else {
              _result.a0904 = _cursor.getString(_cursorIndexOfA0904);
            }
            if (_cursor.isNull(_cursorIndexOfB0904)) {
              _result.b0904 = null;
            } else {
              _result.b0904 = _cursor.getString(_cursorIndexOfB0904);
            }
            if (_cursor.isNull(_cursorIndexOfC0904)) {
              _result.c0904 = null;
            } else {
              _result.c0904 = _cursor.getString(_cursorIndexOfC0904);
            }
            final Integer _tmp_145;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances10)) {
              _tmp_145 = null;
            } else {
              _tmp_145 = _cursor.getInt(_cursorIndexOfSectionRelevances10);
            }
            _result.sectionRelevances10 = Converters.sectionRelevancesFromInteger(_tmp_145);
            final Integer _tmp_146;
            if (_cursor.isNull(_cursorIndexOfA1001)) {
              _tmp_146 = null;
            } else {
              _tmp_146 = _cursor.getInt(_cursorIndexOfA1001);
            }
            _result.a1001 = Converters.besaFrequencyFromInteger(_tmp_146);
            final Integer _tmp_147;
            if (_cursor.isNull(_cursorIndexOfA1001Feasibility)) {
              _tmp_147 = null;
            } else {
              _tmp_147 = _cursor.getInt(_cursorIndexOfA1001Feasibility);
            }
            _result.a1001Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_147);
            final Integer _tmp_148;
            if (_cursor.isNull(_cursorIndexOfA1002)) {
              _tmp_148 = null;
            } else {
              _tmp_148 = _cursor.getInt(_cursorIndexOfA1002);
            }
            _result.a1002 = Converters.besaFrequencyFromInteger(_tmp_148);
            final Integer _tmp_149;
            if (_cursor.isNull(_cursorIndexOfA1002Feasibility)) {
              _tmp_149 = null;
            } else {
              _tmp_149 = _cursor.getInt(_cursorIndexOfA1002Feasibility);
            }
            _result.a1002Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_149);
            final Integer _tmp_150;
            if (_cursor.isNull(_cursorIndexOfA1003)) {
              _tmp_150 = null;
            } else {
              _tmp_150 = _cursor.getInt(_cursorIndexOfA1003);
            }
            _result.a1003 = Converters.mobilityAidsFromInteger(_tmp_150);
            if (_cursor.isNull(_cursorIndexOfA1003Other)) {
              _result.a1003Other = null;
            } else {
              _result.a1003Other = _cursor.getString(_cursorIndexOfA1003Other);
            }
            final Integer _tmp_151;
            if (_cursor.isNull(_cursorIndexOfA1003Feasibility)) {
              _tmp_151 = null;
            } else {
              _tmp_151 = _cursor.getInt(_cursorIndexOfA1003Feasibility);
            }
            _result.a1003Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_151);
            final Integer _tmp_152;
            if (_cursor.isNull(_cursorIndexOfA1004)) {
              _tmp_152 = null;
            } else {
              _tmp_152 = _cursor.getInt(_cursorIndexOfA1004);
            }
            _result.a1004 = Converters.fallFromInteger(_tmp_152);
            final Integer _tmp_153;
            if (_cursor.isNull(_cursorIndexOfA1004Feasibility)) {
              _tmp_153 = null;
            } else {
              _tmp_153 = _cursor.getInt(_cursorIndexOfA1004Feasibility);
            }
            _result.a1004Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_153);
            if (_cursor.isNull(_cursorIndexOfA1005)) {
              _result.a1005 = null;
            } else {
              _result.a1005 = _cursor.getString(_cursorIndexOfA1005);
            }
            final Integer _tmp_154;
            if (_cursor.isNull(_cursorIndexOfB1002)) {
              _tmp_154 = null;
            } else {
              _tmp_154 = _cursor.getInt(_cursorIndexOfB1002);
            }
            _result.b1002 = Converters.besaFrequencySimpleFromInteger(_tmp_154);
            final Integer _tmp_155;
            if (_cursor.isNull(_cursorIndexOfB1002Feasibility)) {
              _tmp_155 = null;
            } else {
              _tmp_155 = _cursor.getInt(_cursorIndexOfB1002Feasibility);
            }
            _result.b1002Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_155);
            final Integer _tmp_156;
            if (_cursor.isNull(_cursorIndexOfB1003)) {
              _tmp_156 = null;
            } else {
              _tmp_156 = _cursor.getInt(_cursorIndexOfB1003);
            }
            _result.b1003 = Converters.mobilityAidsFromInteger(_tmp_156);
            if (_cursor.isNull(_cursorIndexOfB1003Other)) {
              _result.b1003Other = null;
            } else {
              _result.b1003Other = _cursor.getString(_cursorIndexOfB1003Other);
            }
            final Integer _tmp_157;
            if (_cursor.isNull(_cursorIndexOfB1003Feasibility)) {
              _tmp_157 = null;
            } else {
              _tmp_157 = _cursor.getInt(_cursorIndexOfB1003Feasibility);
            }
            _result.b1003Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_157);
            final Integer _tmp_158;
            if (_cursor.isNull(_cursorIndexOfB1004)) {
              _tmp_158 = null;
            } else {
              _tmp_158 = _cursor.getInt(_cursorIndexOfB1004);
            }
            _result.b1004 = Converters.fallEffectsFromInteger(_tmp_158);
            if (_cursor.isNull(_cursorIndexOfB1004Other)) {
              _result.b1004Other = null;
            } else {
              _result.b1004Other = _cursor.getString(_cursorIndexOfB1004Other);
            }
            final Integer _tmp_159;
            if (_cursor.isNull(_cursorIndexOfB1004Feasibility)) {
              _tmp_159 = null;
            } else {
              _tmp_159 = _cursor.getInt(_cursorIndexOfB1004Feasibility);
            }
            _result.b1004Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_159);
            if (_cursor.isNull(_cursorIndexOfB1005)) {
              _result.b1005 = null;
            } else {
              _result.b1005 = _cursor.getString(_cursorIndexOfB1005);
            }
            final Integer _tmp_160;
            if (_cursor.isNull(_cursorIndexOfC1002)) {
              _tmp_160 = null;
            } else {
              _tmp_160 = _cursor.getInt(_cursorIndexOfC1002);
            }
            _result.c1002 = Converters.besaFrequencySimpleFromInteger(_tmp_160);
            final Integer _tmp_161;
            if (_cursor.isNull(_cursorIndexOfC1002Feasibility)) {
              _tmp_161 = null;
            } else {
              _tmp_161 = _cursor.getInt(_cursorIndexOfC1002Feasibility);
            }
            _result.c1002Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_161);
            if (_cursor.isNull(_cursorIndexOfC1005)) {
              _result.c1005 = null;
            } else {
              _result.c1005 = _cursor.getString(_cursorIndexOfC1005);
            }
            final Integer _tmp_162;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances11)) {
              _tmp_162 = null;
            } else {
              _tmp_162 = _cursor.getInt(_cursorIndexOfSectionRelevances11);
            }
            _result.sectionRelevances11 = Converters.sectionRelevancesFromInteger(_tmp_162);
            final Integer _tmp_163;
            if (_cursor.isNull(_cursorIndexOfA1101)) {
              _tmp_163 = null;
            } else {
              _tmp_163 = _cursor.getInt(_cursorIndexOfA1101);
            }
            _result.a1101 = Converters.besaFrequencyFromInteger(_tmp_163);
            final Integer _tmp_164;
            if (_cursor.isNull(_cursorIndexOfA1101Feasibility)) {
              _tmp_164 = null;
            } else {
              _tmp_164 = _cursor.getInt(_cursorIndexOfA1101Feasibility);
            }
            _result.a1101Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_164);
            final Integer _tmp_165;
            if (_cursor.isNull(_cursorIndexOfA1102)) {
              _tmp_165 = null;
            } else {
              _tmp_165 = _cursor.getInt(_cursorIndexOfA1102);
            }
            _result.a1102 = Converters.activitiesFromInteger(_tmp_165);
            if (_cursor.isNull(_cursorIndexOfA1102Other)) {
              _result.a1102Other = null;
            } else {
              _result.a1102Other = _cursor.getString(_cursorIndexOfA1102Other);
            }
            final Integer _tmp_166;
            if (_cursor.isNull(_cursorIndexOfA1102Feasibility)) {
              _tmp_166 = null;
            } else {
              _tmp_166 = _cursor.getInt(_cursorIndexOfA1102Feasibility);
            }
            _result.a1102Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_166);
            if (_cursor.isNull(_cursorIndexOfA1103)) {
              _result.a1103 = null;
            } else {
              _result.a1103 = _cursor.getString(_cursorIndexOfA1103);
            }
            final Integer _tmp_167;
            if (_cursor.isNull(_cursorIndexOfB110201)) {
              _tmp_167 = null;
            } else {
              _tmp_167 = _cursor.getInt(_cursorIndexOfB110201);
            }
            _result.b110201 = Converters.activitiesFromInteger(_tmp_167);
            if (_cursor.isNull(_cursorIndexOfB110201Other)) {
              _result.b110201Other = null;
            } else {
              _result.b110201Other = _cursor.getString(_cursorIndexOfB110201Other);
            }
            final Integer _tmp_168;
            if (_cursor.isNull(_cursorIndexOfB110201Feasibility)) {
              _tmp_168 = null;
            } else {
              _tmp_168 = _cursor.getInt(_cursorIndexOfB110201Feasibility);
            }
            _result.b110201Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_168);
            if (_cursor.isNull(_cursorIndexOfB110202)) {
              _result.b110202 = null;
            } else {
              _result.b110202 = _cursor.getString(_cursorIndexOfB110202);
            }
            final Integer _tmp_169;
            if (_cursor.isNull(_cursorIndexOfB110202Feasibility)) {
              _tmp_169 = null;
            } else {
              _tmp_169 = _cursor.getInt(_cursorIndexOfB110202Feasibility);
            }
            _result.b110202Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_169);
            if (_cursor.isNull(_cursorIndexOfB1103)) {
              _result.b1103 = null;
            } else {
              _result.b1103 = _cursor.getString(_cursorIndexOfB1103);
            }
            final Integer _tmp_170;
            if (_cursor.isNull(_cursorIndexOfC1101)) {
              _tmp_170 = null;
            } else {
              _tmp_170 = _cursor.getInt(_cursorIndexOfC1101);
            }
            _result.c1101 = Converters.besaFrequencySimpleFromInteger(_tmp_170);
            final Integer _tmp_171;
            if (_cursor.isNull(_cursorIndexOfC1101Feasibility)) {
              _tmp_171 = null;
            } else {
              _tmp_171 = _cursor.getInt(_cursorIndexOfC1101Feasibility);
            }
            _result.c1101Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_171);
            if (_cursor.isNull(_cursorIndexOfC1103)) {
              _result.c1103 = null;
            } else {
              _result.c1103 = _cursor.getString(_cursorIndexOfC1103);
            }
            final Integer _tmp_172;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances12)) {
              _tmp_172 = null;
            } else {
              _tmp_172 = _cursor.getInt(_cursorIndexOfSectionRelevances12);
            }
            _result.sectionRelevances12 = Converters.sectionRelevancesFromInteger(_tmp_172);
            final Integer _tmp_173;
            if (_cursor.isNull(_cursorIndexOfA1201)) {
              _tmp_173 = null;
            } else {
              _tmp_173 = _cursor.getInt(_cursorIndexOfA1201);
            }
            _result.a1201 = Converters.besaFrequencyFromInteger(_tmp_173);
            final Integer _tmp_174;
            if (_cursor.isNull(_cursorIndexOfA1201Feasibility)) {
              _tmp_174 = null;
            } else {
              _tmp_174 = _cursor.getInt(_cursorIndexOfA1201Feasibility);
            }
            _result.a1201Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_174);
            final Integer _tmp_175;
            if (_cursor.isNull(_cursorIndexOfA1202)) {
              _tmp_175 = null;
            } else {
              _tmp_175 = _cursor.getInt(_cursorIndexOfA1202);
            }
            _result.a1202 = Converters.impairmentsFromInteger(_tmp_175);
            if (_cursor.isNull(_cursorIndexOfA1202Other)) {
              _result.a1202Other = null;
            } else {
              _result.a1202Other = _cursor.getString(_cursorIndexOfA1202Other);
            }
            final Integer _tmp_176;
            if (_cursor.isNull(_cursorIndexOfA1202Feasibility)) {
              _tmp_176 = null;
            } else {
              _tmp_176 = _cursor.getInt(_cursorIndexOfA1202Feasibility);
            }
            _result.a1202Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_176);
            final Integer _tmp_177;
            if (_cursor.isNull(_cursorIndexOfA1203)) {
              _tmp_177 = null;
            } else {
              _tmp_177 = _cursor.getInt(_cursorIndexOfA1203);
            }
            _result.a1203 = Converters.foodAndDrinkAidsFromInteger(_tmp_177);
            if (_cursor.isNull(_cursorIndexOfA1203Other)) {
              _result.a1203Other = null;
            } else {
              _result.a1203Other = _cursor.getString(_cursorIndexOfA1203Other);
            }
            final Integer _tmp_178;
            if (_cursor.isNull(_cursorIndexOfA1203Feasibility)) {
              _tmp_178 = null;
            } else {
              _tmp_178 = _cursor.getInt(_cursorIndexOfA1203Feasibility);
            }
            _result.a1203Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_178);
            final Integer _tmp_179;
            if (_cursor.isNull(_cursorIndexOfA1204)) {
              _tmp_179 = null;
            } else {
              _tmp_179 = _cursor.getInt(_cursorIndexOfA1204);
            }
            _result.a1204 = Converters.besaFrequencyFromInteger(_tmp_179);
            final Integer _tmp_180;
            if (_cursor.isNull(_cursorIndexOfA1204Feasibility)) {
              _tmp_180 = null;
            } else {
              _tmp_180 = _cursor.getInt(_cursorIndexOfA1204Feasibility);
            }
            _result.a1204Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_180);
            final Integer _tmp_181;
            if (_cursor.isNull(_cursorIndexOfA1205)) {
              _tmp_181 = null;
            } else {
              _tmp_181 = _cursor.getInt(_cursorIndexOfA1205);
            }
            _result.a1205 = Converters.foodIntolerancesFromInteger(_tmp_181);
            if (_cursor.isNull(_cursorIndexOfA1205Other)) {
              _result.a1205Other = null;
            } else {
              _result.a1205Other = _cursor.getString(_cursorIndexOfA1205Other);
            }
            final Integer _tmp_182;
            if (_cursor.isNull(_cursorIndexOfA1205Feasibility)) {
              _tmp_182 = null;
            } else {
              _tmp_182 = _cursor.getInt(_cursorIndexOfA1205Feasibility);
            }
            _result.a1205Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_182);
            final Integer _tmp_183;
            if (_cursor.isNull(_cursorIndexOfA1206)) {
              _tmp_183 = null;
            } else {
              _tmp_183 = _cursor.getInt(_cursorIndexOfA1206);
            }
            _result.a1206 = Converters.besaFrequencyFromInteger(_tmp_183);
            final Integer _tmp_184;
            if (_cursor.isNull(_cursorIndexOfA1206Feasibility)) {
              _tmp_184 = null;
            } else {
              _tmp_184 = _cursor.getInt(_cursorIndexOfA1206Feasibility);
            }
            _result.a1206Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_184);
            final Integer _tmp_185;
            if (_cursor.isNull(_cursorIndexOfA1207)) {
              _tmp_185 = null;
            } else {
              _tmp_185 = _cursor.getInt(_cursorIndexOfA1207);
            }
            _result.a1207 = Converters.noWeightChangeFromInteger(_tmp_185);
            final Integer _tmp_186;
            if (_cursor.isNull(_cursorIndexOfA1207Feasibility)) {
              _tmp_186 = null;
            } else {
              _tmp_186 = _cursor.getInt(_cursorIndexOfA1207Feasibility);
            }
            _result.a1207Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_186);
            if (_cursor.isNull(_cursorIndexOfA1208)) {
              _result.a1208 = null;
            } else {
              _result.a1208 = _cursor.getString(_cursorIndexOfA1208);
            }
            final Integer _tmp_187;
            if (_cursor.isNull(_cursorIndexOfB120101)) {
              _tmp_187 = null;
            } else {
              _tmp_187 = _cursor.getInt(_cursorIndexOfB120101);
            }
            _result.b120101 = Converters.besaFrequencySimpleFromInteger(_tmp_187);
            final Integer _tmp_188;
            if (_cursor.isNull(_cursorIndexOfB120101Feasibility)) {
              _tmp_188 = null;
            } else {
              _tmp_188 = _cursor.getInt(_cursorIndexOfB120101Feasibility);
            }
            _result.b120101Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_188);
            if (_cursor.isNull(_cursorIndexOfB120102)) {
              _result.b120102 = null;
            } else {
              _result.b120102 = _cursor.getString(_cursorIndexOfB120102);
            }
            final Integer _tmp_189;
            if (_cursor.isNull(_cursorIndexOfB120102Feasibility)) {
              _tmp_189 = null;
            } else {
              _tmp_189 = _cursor.getInt(_cursorIndexOfB120102Feasibility);
            }
            _result.b120102Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_189);
            final Integer _tmp_190;
            if (_cursor.isNull(_cursorIndexOfB1203)) {
              _tmp_190 = null;
            } else {
              _tmp_190 = _cursor.getInt(_cursorIndexOfB1203);
            }
            _result.b1203 = Converters.foodAndDrinkAidsFromInteger(_tmp_190);
            if (_cursor.isNull(_cursorIndexOfB1203Other)) {
              _result.b1203Other = null;
            } else {
              _result.b1203Other = _cursor.getString(_cursorIndexOfB1203Other);
            }
            final Integer _tmp_191;
            if (_cursor.isNull(_cursorIndexOfB1203Feasibility)) {
              _tmp_191 = null;
            } else {
              _tmp_191 = _cursor.getInt(_cursorIndexOfB1203Feasibility);
            }
            _result.b1203Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_191);
            final Integer _tmp_192;
            if (_cursor.isNull(_cursorIndexOfB1205)) {
              _tmp_192 = null;
            } else {
              _tmp_192 = _cursor.getInt(_cursorIndexOfB1205);
            }
            _result.b1205 = Converters.foodIntolerancesFromInteger(_tmp_192);
            if (_cursor.isNull(_cursorIndexOfB1205Other)) {
              _result.b1205Other = null;
            } else {
              _result.b1205Other = _cursor.getString(_cursorIndexOfB1205Other);
            }
            final Integer _tmp_193;
            if (_cursor.isNull(_cursorIndexOfB1205Feasibility)) {
              _tmp_193 = null;
            } else {
              _tmp_193 = _cursor.getInt(_cursorIndexOfB1205Feasibility);
            }
            _result.b1205Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_193);
            if (_cursor.isNull(_cursorIndexOfB1208)) {
              _result.b1208 = null;
            } else {
              _result.b1208 = _cursor.getString(_cursorIndexOfB1208);
            }
            final Integer _tmp_194;
            if (_cursor.isNull(_cursorIndexOfC1201)) {
              _tmp_194 = null;
            } else {
              _tmp_194 = _cursor.getInt(_cursorIndexOfC1201);
            }
            _result.c1201 = Converters.besaFrequencySimpleFromInteger(_tmp_194);
            final Integer _tmp_195;
            if (_cursor.isNull(_cursorIndexOfC1201Feasibility)) {
              _tmp_195 = null;
            } else {
              _tmp_195 = _cursor.getInt(_cursorIndexOfC1201Feasibility);
            }
            _result.c1201Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_195);
            if (_cursor.isNull(_cursorIndexOfC1208)) {
              _result.c1208 = null;
            } else {
              _result.c1208 = _cursor.getString(_cursorIndexOfC1208);
            }
            final Integer _tmp_196;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances13)) {
              _tmp_196 = null;
            } else {
              _tmp_196 = _cursor.getInt(_cursorIndexOfSectionRelevances13);
            }
            _result.sectionRelevances13 = Converters.sectionRelevancesFromInteger(_tmp_196);
            final Integer _tmp_197;
            if (_cursor.isNull(_cursorIndexOfA1301)) {
              _tmp_197 = null;
            } else {
              _tmp_197 = _cursor.getInt(_cursorIndexOfA1301);
            }
            _result.a1301 = Converters.besaFrequencyFromInteger(_tmp_197);
            final Integer _tmp_198;
            if (_cursor.isNull(_cursorIndexOfA1301Feasibility)) {
              _tmp_198 = null;
            } else {
              _tmp_198 = _cursor.getInt(_cursorIndexOfA1301Feasibility);
            }
            _result.a1301Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_198);
            if (_cursor.isNull(_cursorIndexOfA1302)) {
              _result.a1302 = null;
            } else {
              _result.a1302 = _cursor.getString(_cursorIndexOfA1302);
            }
            final Integer _tmp_199;
            if (_cursor.isNull(_cursorIndexOfB130101)) {
              _tmp_199 = null;
            } else {
              _tmp_199 = _cursor.getInt(_cursorIndexOfB130101);
            }
            _result.b130101 = Converters.besaFrequencySimpleFromInteger(_tmp_199);
            final Integer _tmp_200;
            if (_cursor.isNull(_cursorIndexOfB130101Feasibility)) {
              _tmp_200 = null;
            } else {
              _tmp_200 = _cursor.getInt(_cursorIndexOfB130101Feasibility);
            }
            _result.b130101Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_200);
            final Integer _tmp_201;
            if (_cursor.isNull(_cursorIndexOfB130102)) {
              _tmp_201 = null;
            } else {
              _tmp_201 = _cursor.getInt(_cursorIndexOfB130102);
            }
            _result.b130102 = Converters.sleepingHabitsFromInteger(_tmp_201);
            if (_cursor.isNull(_cursorIndexOfB130102Other)) {
              _result.b130102Other = null;
            } else {
              _result.b130102Other = _cursor.getString(_cursorIndexOfB130102Other);
            }
            final Integer _tmp_202;
            if (_cursor.isNull(_cursorIndexOfB130102Feasibility)) {
              _tmp_202 = null;
            } else {
              _tmp_202 = _cursor.getInt(_cursorIndexOfB130102Feasibility);
            }
            _result.b130102Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_202);
            if (_cursor.isNull(_cursorIndexOfB1302)) {
              _result.b1302 = null;
            } else {
              _result.b1302 = _cursor.getString(_cursorIndexOfB1302);
            }
            if (_cursor.isNull(_cursorIndexOfC1302)) {
              _result.c1302 = null;
            } else {
              _result.c1302 = _cursor.getString(_cursorIndexOfC1302);
            }
            final Integer _tmp_203;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances14)) {
              _tmp_203 = null;
            } else {
              _tmp_203 = _cursor.getInt(_cursorIndexOfSectionRelevances14);
            }
            _result.sectionRelevances14 = Converters.sectionRelevancesFromInteger(_tmp_203);
            final Integer _tmp_204;
            if (_cursor.isNull(_cursorIndexOfA140101)) {
              _tmp_204 = null;
            } else {
              _tmp_204 = _cursor.getInt(_cursorIndexOfA140101);
            }
            _result.a140101 = Converters.besaFrequencyFromInteger(_tmp_204);
            final Integer _tmp_205;
            if (_cursor.isNull(_cursorIndexOfA140101Feasibility)) {
              _tmp_205 = null;
            } else {
              _tmp_205 = _cursor.getInt(_cursorIndexOfA140101Feasibility);
            }
            _result.a140101Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_205);
            final Integer _tmp_206;
            if (_cursor.isNull(_cursorIndexOfA140102)) {
              _tmp_206 = null;
            } else {
              _tmp_206 = _cursor.getInt(_cursorIndexOfA140102);
            }
            _result.a140102 = Converters.bodyCareSupportsFromInteger(_tmp_206);
            final Integer _tmp_207;
            if (_cursor.isNull(_cursorIndexOfA140102Feasibility)) {
              _tmp_207 = null;
            } else {
              _tmp_207 = _cursor.getInt(_cursorIndexOfA140102Feasibility);
            }
            _result.a140102Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_207);
            if (_cursor.isNull(_cursorIndexOfA140102Other)) {
              _result.a140102Other = null;
            } else {
              _result.a140102Other = _cursor.getString(_cursorIndexOfA140102Other);
            }
            final Integer _tmp_208;
            if (_cursor.isNull(_cursorIndexOfA140201)) {
              _tmp_208 = null;
            } else {
              _tmp_208 = _cursor.getInt(_cursorIndexOfA140201);
            }
            _result.a140201 = Converters.besaFrequencyFromInteger(_tmp_208);
            final Integer _tmp_209;
            if (_cursor.isNull(_cursorIndexOfA140201Feasibility)) {
              _tmp_209 = null;
            } else {
              _tmp_209 = _cursor.getInt(_cursorIndexOfA140201Feasibility);
            }
            _result.a140201Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_209);
            final Integer _tmp_210;
            if (_cursor.isNull(_cursorIndexOfA140202)) {
              _tmp_210 = null;
            } else {
              _tmp_210 = _cursor.getInt(_cursorIndexOfA140202);
            }
            _result.a140202 = Converters.dressingSupportsFromInteger(_tmp_210);
            final Integer _tmp_211;
            if (_cursor.isNull(_cursorIndexOfA140202Feasibility)) {
              _tmp_211 = null;
            } else {
              _tmp_211 = _cursor.getInt(_cursorIndexOfA140202Feasibility);
            }
            _result.a140202Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_211);
            if (_cursor.isNull(_cursorIndexOfA1403)) {
              _result.a1403 = null;
            } else {
              _result.a1403 = _cursor.getString(_cursorIndexOfA1403);
            }
            final Integer _tmp_212;
            if (_cursor.isNull(_cursorIndexOfB140101)) {
              _tmp_212 = null;
            } else {
              _tmp_212 = _cursor.getInt(_cursorIndexOfB140101);
            }
            _result.b140101 = Converters.besaFrequencySimpleFromInteger(_tmp_212);
            final Integer _tmp_213;
            if (_cursor.isNull(_cursorIndexOfB140101Feasibility)) {
              _tmp_213 = null;
            } else {
              _tmp_213 = _cursor.getInt(_cursorIndexOfB140101Feasibility);
            }
            _result.b140101Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_213);
            final Integer _tmp_214;
            if (_cursor.isNull(_cursorIndexOfB140102)) {
              _tmp_214 = null;
            } else {
              _tmp_214 = _cursor.getInt(_cursorIndexOfB140102);
            }
            _result.b140102 = Converters.bodyCareSupportsFromInteger(_tmp_214);
            if (_cursor.isNull(_cursorIndexOfB140102Other)) {
              _result.b140102Other = null;
            } else {
              _result.b140102Other = _cursor.getString(_cursorIndexOfB140102Other);
            }
            final Integer _tmp_215;
            if (_cursor.isNull(_cursorIndexOfB140102Feasibility)) {
              _tmp_215 = null;
            } else {
              _tmp_215 = _cursor.getInt(_cursorIndexOfB140102Feasibility);
            }
            _result.b140102Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_215);
            final Integer _tmp_216;
            if (_cursor.isNull(_cursorIndexOfB140201)) {
              _tmp_216 = null;
            } else {
              _tmp_216 = _cursor.getInt(_cursorIndexOfB140201);
            }
            _result.b140201 = Converters.besaFrequencySimpleFromInteger(_tmp_216);
            final Integer _tmp_217;
            if (_cursor.isNull(_cursorIndexOfB140201Feasibility)) {
              _tmp_217 = null;
            } else {
              _tmp_217 = _cursor.getInt(_cursorIndexOfB140201Feasibility);
            }
            _result.b140201Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_217);
            final Integer _tmp_218;
            if (_cursor.isNull(_cursorIndexOfB140202)) {
              _tmp_218 = null;
            } else {
              _tmp_218 = _cursor.getInt(_cursorIndexOfB140202);
            }
            _result.b140202 = Converters.dressingSupportsFromInteger(_tmp_218);
            final Integer _tmp_219;
            if (_cursor.isNull(_cursorIndexOfB140202Feasibility)) {
              _tmp_219 = null;
            } else {
              _tmp_219 = _cursor.getInt(_cursorIndexOfB140202Feasibility);
            }
            _result.b140202Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_219);
            if (_cursor.isNull(_cursorIndexOfB1403)) {
              _result.b1403 = null;
            } else {
              _result.b1403 = _cursor.getString(_cursorIndexOfB1403);
            }
            final Integer _tmp_220;
            if (_cursor.isNull(_cursorIndexOfC1401)) {
              _tmp_220 = null;
            } else {
              _tmp_220 = _cursor.getInt(_cursorIndexOfC1401);
            }
            _result.c1401 = Converters.besaFrequencySimpleFromInteger(_tmp_220);
            final Integer _tmp_221;
            if (_cursor.isNull(_cursorIndexOfC1401Feasibility)) {
              _tmp_221 = null;
            } else {
              _tmp_221 = _cursor.getInt(_cursorIndexOfC1401Feasibility);
            }
            _result.c1401Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_221);
            if (_cursor.isNull(_cursorIndexOfC1403)) {
              _result.c1403 = null;
            } else {
              _result.c1403 = _cursor.getString(_cursorIndexOfC1403);
            }
            final Integer _tmp_222;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances15)) {
              _tmp_222 = null;
            } else {
              _tmp_222 = _cursor.getInt(_cursorIndexOfSectionRelevances15);
            }
            _result.sectionRelevances15 = Converters.sectionRelevancesFromInteger(_tmp_222);
            final Integer _tmp_223;
            if (_cursor.isNull(_cursorIndexOfA1501)) {
              _tmp_223 = null;
            } else {
              _tmp_223 = _cursor.getInt(_cursorIndexOfA1501);
            }
            _result.a1501 = Converters.besaFrequencyFromInteger(_tmp_223);
            final Integer _tmp_224;
            if (_cursor.isNull(_cursorIndexOfA1501Feasibility)) {
              _tmp_224 = null;
            } else {
              _tmp_224 = _cursor.getInt(_cursorIndexOfA1501Feasibility);
            }
            _result.a1501Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_224);
            final Integer _tmp_225;
            if (_cursor.isNull(_cursorIndexOfA1502)) {
              _tmp_225 = null;
            } else {
              _tmp_225 = _cursor.getInt(_cursorIndexOfA1502);
            }
            _result.a1502 = Converters.breathingDifficultiesOccurrencesFromInteger(_tmp_225);
            if (_cursor.isNull(_cursorIndexOfA1502Other)) {
              _result.a1502Other = null;
            } else {
              _result.a1502Other = _cursor.getString(_cursorIndexOfA1502Other);
            }
            final Integer _tmp_226;
            if (_cursor.isNull(_cursorIndexOfA1502Feasibility)) {
              _tmp_226 = null;
            } else {
              _tmp_226 = _cursor.getInt(_cursorIndexOfA1502Feasibility);
            }
            _result.a1502Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_226);
            if (_cursor.isNull(_cursorIndexOfA1503)) {
              _result.a1503 = null;
            } else {
              _result.a1503 = _cursor.getString(_cursorIndexOfA1503);
            }
            final Integer _tmp_227;
            if (_cursor.isNull(_cursorIndexOfB1501)) {
              _tmp_227 = null;
            } else {
              _tmp_227 = _cursor.getInt(_cursorIndexOfB1501);
            }
            _result.b1501 = Converters.besaFrequencySimpleFromInteger(_tmp_227);
            final Integer _tmp_228;
            if (_cursor.isNull(_cursorIndexOfB1501Feasibility)) {
              _tmp_228 = null;
            } else {
              _tmp_228 = _cursor.getInt(_cursorIndexOfB1501Feasibility);
            }
            _result.b1501Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_228);
            final Integer _tmp_229;
            if (_cursor.isNull(_cursorIndexOfB1502)) {
              _tmp_229 = null;
            } else {
              _tmp_229 = _cursor.getInt(_cursorIndexOfB1502);
            }
            _result.b1502 = Converters.breathingDifficultiesTimingsFromInteger(_tmp_229);
            if (_cursor.isNull(_cursorIndexOfB1502Other)) {
              _result.b1502Other = null;
            } else {
              _result.b1502Other = _cursor.getString(_cursorIndexOfB1502Other);
            }
            final Integer _tmp_230;
            if (_cursor.isNull(_cursorIndexOfB1502Feasibility)) {
              _tmp_230 = null;
            } else {
              _tmp_230 = _cursor.getInt(_cursorIndexOfB1502Feasibility);
            }
            _result.b1502Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_230);
            if (_cursor.isNull(_cursorIndexOfB1503)) {
              _result.b1503 = null;
            } else {
              _result.b1503 = _cursor.getString(_cursorIndexOfB1503);
            }
            final Integer _tmp_231;
            if (_cursor.isNull(_cursorIndexOfC1502)) {
              _tmp_231 = null;
            } else {
              _tmp_231 = _cursor.getInt(_cursorIndexOfC1502);
            }
            _result.c1502 = Converters.besaFrequencySimpleFromInteger(_tmp_231);
            final Integer _tmp_232;
            if (_cursor.isNull(_cursorIndexOfC1502Feasibility)) {
              _tmp_232 = null;
            } else {
              _tmp_232 = _cursor.getInt(_cursorIndexOfC1502Feasibility);
            }
            _result.c1502Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_232);
            if (_cursor.isNull(_cursorIndexOfC1503)) {
              _result.c1503 = null;
            } else {
              _result.c1503 = _cursor.getString(_cursorIndexOfC1503);
            }
            final Integer _tmp_233;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances16)) {
              _tmp_233 = null;
            } else {
              _tmp_233 = _cursor.getInt(_cursorIndexOfSectionRelevances16);
            }
            _result.sectionRelevances16 = Converters.sectionRelevancesFromInteger(_tmp_233);
            final Integer _tmp_234;
            if (_cursor.isNull(_cursorIndexOfA1601)) {
              _tmp_234 = null;
            } else {
              _tmp_234 = _cursor.getInt(_cursorIndexOfA1601);
            }
            _result.a1601 = Converters.besaFrequencyFromInteger(_tmp_234);
            final Integer _tmp_235;
            if (_cursor.isNull(_cursorIndexOfA1601Feasibility)) {
              _tmp_235 = null;
            } else {
              _tmp_235 = _cursor.getInt(_cursorIndexOfA1601Feasibility);
            }
            _result.a1601Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_235);
            final Integer _tmp_236;
            if (_cursor.isNull(_cursorIndexOfA1602)) {
              _tmp_236 = null;
            } else {
              _tmp_236 = _cursor.getInt(_cursorIndexOfA1602);
            }
            _result.a1602 = Converters.besaFrequencyFromInteger(_tmp_236);
            final Integer _tmp_237;
            if (_cursor.isNull(_cursorIndexOfA1602Feasibility)) {
              _tmp_237 = null;
            } else {
              _tmp_237 = _cursor.getInt(_cursorIndexOfA1602Feasibility);
            }
            _result.a1602Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_237);
            final Integer _tmp_238;
            if (_cursor.isNull(_cursorIndexOfA1603)) {
              _tmp_238 = null;
            } else {
              _tmp_238 = _cursor.getInt(_cursorIndexOfA1603);
            }
            _result.a1603 = Converters.besaFrequencyFromInteger(_tmp_238);
            final Integer _tmp_239;
            if (_cursor.isNull(_cursorIndexOfA1603Feasibility)) {
              _tmp_239 = null;
            } else {
              _tmp_239 = _cursor.getInt(_cursorIndexOfA1603Feasibility);
            }
            _result.a1603Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_239);
            final Integer _tmp_240;
            if (_cursor.isNull(_cursorIndexOfA1604)) {
              _tmp_240 = null;
            } else {
              _tmp_240 = _cursor.getInt(_cursorIndexOfA1604);
            }
            _result.a1604 = Converters.excretionComplaintsFromInteger(_tmp_240);
            final Integer _tmp_241;
            if (_cursor.isNull(_cursorIndexOfA1604Feasibility)) {
              _tmp_241 = null;
            } else {
              _tmp_241 = _cursor.getInt(_cursorIndexOfA1604Feasibility);
            }
            _result.a1604Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_241);
            final Integer _tmp_242;
            if (_cursor.isNull(_cursorIndexOfA1605)) {
              _tmp_242 = null;
            } else {
              _tmp_242 = _cursor.getInt(_cursorIndexOfA1605);
            }
            _result.a1605 = Converters.excretionAidsFromInteger(_tmp_242);
            if (_cursor.isNull(_cursorIndexOfA1605Other)) {
              _result.a1605Other = null;
            } else {
              _result.a1605Other = _cursor.getString(_cursorIndexOfA1605Other);
            }
            final Integer _tmp_243;
            if (_cursor.isNull(_cursorIndexOfA1605Feasibility)) {
              _tmp_243 = null;
            } else {
              _tmp_243 = _cursor.getInt(_cursorIndexOfA1605Feasibility);
            }
            _result.a1605Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_243);
            if (_cursor.isNull(_cursorIndexOfA1606)) {
              _result.a1606 = null;
            } else {
              _result.a1606 = _cursor.getString(_cursorIndexOfA1606);
            }
            final Integer _tmp_244;
            if (_cursor.isNull(_cursorIndexOfB1601)) {
              _tmp_244 = null;
            } else {
              _tmp_244 = _cursor.getInt(_cursorIndexOfB1601);
            }
            _result.b1601 = Converters.besaFrequencySimpleFromInteger(_tmp_244);
            final Integer _tmp_245;
            if (_cursor.isNull(_cursorIndexOfB1601Feasibility)) {
              _tmp_245 = null;
            } else {
              _tmp_245 = _cursor.getInt(_cursorIndexOfB1601Feasibility);
            }
            _result.b1601Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_245);
            final Integer _tmp_246;
            if (_cursor.isNull(_cursorIndexOfB1602)) {
              _tmp_246 = null;
            } else {
              _tmp_246 = _cursor.getInt(_cursorIndexOfB1602);
            }
            _result.b1602 = Converters.besaFrequencySimpleFromInteger(_tmp_246);
            final Integer _tmp_247;
            if (_cursor.isNull(_cursorIndexOfB1602Feasibility)) {
              _tmp_247 = null;
            } else {
              _tmp_247 = _cursor.getInt(_cursorIndexOfB1602Feasibility);
            }
            _result.b1602Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_247);
            final Integer _tmp_248;
            if (_cursor.isNull(_cursorIndexOfB1603)) {
              _tmp_248 = null;
            } else {
              _tmp_248 = _cursor.getInt(_cursorIndexOfB1603);
            }
            _result.b1603 = Converters.besaFrequencySimpleFromInteger(_tmp_248);
            final Integer _tmp_249;
            if (_cursor.isNull(_cursorIndexOfB1603Feasibility)) {
              _tmp_249 = null;
            } else {
              _tmp_249 = _cursor.getInt(_cursorIndexOfB1603Feasibility);
            }
            _result.b1603Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_249);
            final Integer _tmp_250;
            if (_cursor.isNull(_cursorIndexOfB1605)) {
              _tmp_250 = null;
            } else {
              _tmp_250 = _cursor.getInt(_cursorIndexOfB1605);
            }
            _result.b1605 = Converters.excretionAidsFromInteger(_tmp_250);
            if (_cursor.isNull(_cursorIndexOfB1605Other)) {
              _result.b1605Other = null;
            } else {
              _result.b1605Other = _cursor.getString(_cursorIndexOfB1605Other);
            }
            final Integer _tmp_251;
            if (_cursor.isNull(_cursorIndexOfB1605Feasibility)) {
              _tmp_251 = null;
            } else {
              _tmp_251 = _cursor.getInt(_cursorIndexOfB1605Feasibility);
            }
            _result.b1605Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_251);
            if (_cursor.isNull(_cursorIndexOfB1606)) {
              _result.b1606 = null;
            } else {
              _result.b1606 = _cursor.getString(_cursorIndexOfB1606);
            }
            final Integer _tmp_252;
            if (_cursor.isNull(_cursorIndexOfC1603)) {
              _tmp_252 = null;
            } else {
              _tmp_252 = _cursor.getInt(_cursorIndexOfC1603);
            }
            _result.c1603 = Converters.besaFrequencySimpleFromInteger(_tmp_252);
            final Integer _tmp_253;
            if (_cursor.isNull(_cursorIndexOfC1603Feasibility)) {
              _tmp_253 = null;
            } else {
              _tmp_253 = _cursor.getInt(_cursorIndexOfC1603Feasibility);
            }
            _result.c1603Feasibility = Converters.questionFeasibilitiesFromInteger(_tmp_253);
            if (_cursor.isNull(_cursorIndexOfC1606)) {
              _result.c1606 = null;
            } else {
              _result.c1606 = _cursor.getString(_cursorIndexOfC1606);
            }
            final Integer _tmp_254;
            if (_cursor.isNull(_cursorIndexOfSectionRelevances99)) {
              _tmp_254 = null;
            } else {
              _tmp_254 = _cursor.getInt(_cursorIndexOfSectionRelevances99);
            }
            _result.sectionRelevances99 = Converters.sectionRelevancesFromInteger(_tmp_254);
            if (_cursor.isNull(_cursorIndexOfA9901)) {
              _result.a9901 = null;
            } else {
              _result.a9901 = _cursor.getString(_cursorIndexOfA9901);
            }
            final Integer _tmp_255;
            if (_cursor.isNull(_cursorIndexOfA9902)) {
              _tmp_255 = null;
            } else {
              _tmp_255 = _cursor.getInt(_cursorIndexOfA9902);
            }
            _result.a9902 = Converters.medicalDiagnosisFromInteger(_tmp_255);
            if (_cursor.isNull(_cursorIndexOfA9902Other)) {
              _result.a9902Other = null;
            } else {
              _result.a9902Other = _cursor.getString(_cursorIndexOfA9902Other);
            }
            final Integer _tmp_256;
            if (_cursor.isNull(_cursorIndexOfA9903)) {
              _tmp_256 = null;
            } else {
              _tmp_256 = _cursor.getInt(_cursorIndexOfA9903);
            }
            _result.a9903 = Converters.noOtherAFromInteger(_tmp_256);
            if (_cursor.isNull(_cursorIndexOfA9903Other)) {
              _result.a9903Other = null;
            } else {
              _result.a9903Other = _cursor.getString(_cursorIndexOfA9903Other);
            }
            final Integer _tmp_257;
            if (_cursor.isNull(_cursorIndexOfA9904)) {
              _tmp_257 = null;
            } else {
              _tmp_257 = _cursor.getInt(_cursorIndexOfA9904);
            }
            _result.a9904 = Converters.noOtherBFromInteger(_tmp_257);
            final Integer _tmp_258;
            if (_cursor.isNull(_cursorIndexOfA9905)) {
              _tmp_258 = null;
            } else {
              _tmp_258 = _cursor.getInt(_cursorIndexOfA9905);
            }
            _result.a9905 = Converters.noOtherBFromInteger(_tmp_258);
            final Integer _tmp_259;
            if (_cursor.isNull(_cursorIndexOfA9906)) {
              _tmp_259 = null;
            } else {
              _tmp_259 = _cursor.getInt(_cursorIndexOfA9906);
            }
            _result.a9906 = Converters.careServicesFromInteger(_tmp_259);
            if (_cursor.isNull(_cursorIndexOfA9906Other)) {
              _result.a9906Other = null;
            } else {
              _result.a9906Other = _cursor.getString(_cursorIndexOfA9906Other);
            }
            final Integer _tmp_260;
            if (_cursor.isNull(_cursorIndexOfA9907)) {
              _tmp_260 = null;
            } else {
              _tmp_260 = _cursor.getInt(_cursorIndexOfA9907);
            }
            _result.a9907 = Converters.careIndicationsFromInteger(_tmp_260);
            if (_cursor.isNull(_cursorIndexOfA9907Other)) {
              _result.a9907Other = null;
            } else {
              _result.a9907Other = _cursor.getString(_cursorIndexOfA9907Other);
            }
            final Integer _tmp_261;
            if (_cursor.isNull(_cursorIndexOfA9908)) {
              _tmp_261 = null;
            } else {
              _tmp_261 = _cursor.getInt(_cursorIndexOfA9908);
            }
            _result.a9908 = Converters.serviceTypeFromInteger(_tmp_261);
            final Integer _tmp_262;
            if (_cursor.isNull(_cursorIndexOfA9909)) {
              _tmp_262 = null;
            } else {
              _tmp_262 = _cursor.getInt(_cursorIndexOfA9909);
            }
            _result.a9909 = Converters.hospitalDischargeFromInteger(_tmp_262);
            final Integer _tmp_263;
            if (_cursor.isNull(_cursorIndexOfA991001)) {
              _tmp_263 = null;
            } else {
              _tmp_263 = _cursor.getInt(_cursorIndexOfA991001);
            }
            _result.a991001 = Converters.financialSupportFromInteger(_tmp_263);
            final Integer _tmp_264;
            if (_cursor.isNull(_cursorIndexOfA991002)) {
              _tmp_264 = null;
            } else {
              _tmp_264 = _cursor.getInt(_cursorIndexOfA991002);
            }
            _result.a991002 = Converters.financialSupportTypesFromInteger(_tmp_264);
            if (_cursor.isNull(_cursorIndexOfA991002Other)) {
              _result.a991002Other = null;
            } else {
              _result.a991002Other = _cursor.getString(_cursorIndexOfA991002Other);
            }
            final Integer _tmp_265;
            if (_cursor.isNull(_cursorIndexOfA991003)) {
              _tmp_265 = null;
            } else {
              _tmp_265 = _cursor.getInt(_cursorIndexOfA991003);
            }
            _result.a991003 = Converters.financialSupportTypesFromInteger(_tmp_265);
            if (_cursor.isNull(_cursorIndexOfA991003Other)) {
              _result.a991003Other = null;
            } else {
              _result.a991003Other = _cursor.getString(_cursorIndexOfA991003Other);
            }
            final Integer _tmp_266;
            if (_cursor.isNull(_cursorIndexOfA9911)) {
              _tmp_266 = null;
            } else {
              _tmp_266 = _cursor.getInt(_cursorIndexOfA9911);
            }
            _result.a9911 = Converters.disposalsFromInteger(_tmp_266);
            if (_cursor.isNull(_cursorIndexOfA9911Other)) {
              _result.a9911Other = null;
            } else {
              _result.a9911Other = _cursor.getString(_cursorIndexOfA9911Other);
            }
            final Integer _tmp_267;
            if (_cursor.isNull(_cursorIndexOfA9912)) {
              _tmp_267 = null;
            } else {
              _tmp_267 = _cursor.getInt(_cursorIndexOfA9912);
            }
            _result.a9912 = Converters.noOtherBFromInteger(_tmp_267);
            if (_cursor.isNull(_cursorIndexOfA9913)) {
              _result.a9913 = null;
            } else {
              _result.a9913 = _cursor.getString(_cursorIndexOfA9913);
            }
            final Integer _tmp_268;
            if (_cursor.isNull(_cursorIndexOfB9901)) {
              _tmp_268 = null;
            } else {
              _tmp_268 = _cursor.getInt(_cursorIndexOfB9901);
            }
            _result.b9901 = Converters.wellBeingSectionsFromInteger(_tmp_268);
            if (_cursor.isNull(_cursorIndexOfB9901Other)) {
              _result.b9901Other = null;
            } else {
              _result.b9901Other = _cursor.getString(_cursorIndexOfB9901Other);
            }
            if (_cursor.isNull(_cursorIndexOfB9902)) {
              _result.b9902 = null;
            } else {
              _result.b9902 = _cursor.getString(_cursorIndexOfB9902);
            }
            final Integer _tmp_269;
            if (_cursor.isNull(_cursorIndexOfB9903)) {
              _tmp_269 = null;
            } else {
              _tmp_269 = _cursor.getInt(_cursorIndexOfB9903);
            }
            _result.b9903 = Converters.noOtherAFromInteger(_tmp_269);
            if (_cursor.isNull(_cursorIndexOfB9903Other)) {
              _result.b9903Other = null;
            } else {
              _result.b9903Other = _cursor.getString(_cursorIndexOfB9903Other);
            }
            if (_cursor.isNull(_cursorIndexOfB9913)) {
              _result.b9913 = null;
            } else {
              _result.b9913 = _cursor.getString(_cursorIndexOfB9913);
            }
            final Integer _tmp_270;
            if (_cursor.isNull(_cursorIndexOfC990101)) {
              _tmp_270 = null;
            } else {
              _tmp_270 = _cursor.getInt(_cursorIndexOfC990101);
            }
            _result.c990101 = Converters.careActivitiesFromInteger(_tmp_270);
            if (_cursor.isNull(_cursorIndexOfC990101Other)) {
              _result.c990101Other = null;
            } else {
              _result.c990101Other = _cursor.getString(_cursorIndexOfC990101Other);
            }
            final Integer _tmp_271;
            if (_cursor.isNull(_cursorIndexOfC990102)) {
              _tmp_271 = null;
            } else {
              _tmp_271 = _cursor.getInt(_cursorIndexOfC990102);
            }
            _result.c990102 = Converters.besaFrequencySimpleFromInteger(_tmp_271);
            final Integer _tmp_272;
            if (_cursor.isNull(_cursorIndexOfC990103)) {
              _tmp_272 = null;
            } else {
              _tmp_272 = _cursor.getInt(_cursorIndexOfC990103);
            }
            _result.c990103 = Converters.timingFromInteger(_tmp_272);
            if (_cursor.isNull(_cursorIndexOfC990103Other)) {
              _result.c990103Other = null;
            } else {
              _result.c990103Other = _cursor.getString(_cursorIndexOfC990103Other);
            }
            if (_cursor.isNull(_cursorIndexOfC990104)) {
              _result.c990104 = null;
            } else {
              _result.c990104 = _cursor.getString(_cursorIndexOfC990104);
            }
            final Integer _tmp_273;
            if (_cursor.isNull(_cursorIndexOfC990105)) {
              _tmp_273 = null;
            } else {
              _tmp_273 = _cursor.getInt(_cursorIndexOfC990105);
            }
            _result.c990105 = Converters.nonCareActivitiesFromInteger(_tmp_273);
            final Integer _tmp_274;
            if (_cursor.isNull(_cursorIndexOfC9903)) {
              _tmp_274 = null;
            } else {
              _tmp_274 = _cursor.getInt(_cursorIndexOfC9903);
            }
            _result.c9903 = Converters.noOtherAFromInteger(_tmp_274);
            if (_cursor.isNull(_cursorIndexOfC9903Other)) {
              _result.c9903Other = null;
            } else {
              _result.c9903Other = _cursor.getString(_cursorIndexOfC9903Other);
            }
            if (_cursor.isNull(_cursorIndexOfC9913)) {
              _result.c9913 = null;
            } else {
              _result.c9913 = _cursor.getString(_cursorIndexOfC9913);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<LocalDateTime>> loadCreateDateTimes(final UUID clientId) {
    final String _sql = "SELECT createDateTime FROM besa_assessment WHERE client_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.uuidToString(clientId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"besa_assessment"}, false, new Callable<List<LocalDateTime>>() {
      @Override
      public List<LocalDateTime> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LocalDateTime> _result = new ArrayList<LocalDateTime>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalDateTime _item;
            final String _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(0);
            }
            _item = Converters.localDateTimeFromString(_tmp_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
