package com.syrerio.view.database;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.syrerio.view.database.chatdatabase.GroupMessageTable;
import com.syrerio.view.database.chatdatabase.InviteMemberTable;
import com.syrerio.view.database.chatdatabase.MyGroupTable;
import com.syrerio.view.database.chatdatabase.NotificationTable;
import com.syrerio.view.modals.Ads;
import com.syrerio.view.modals.AllExerciseBean;
import com.syrerio.view.modals.AllStrengthBean;
import com.syrerio.view.modals.CustomizeBean;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.modals.GroupMsgBean;
import com.syrerio.view.modals.GroupNotificationBean;
import com.syrerio.view.modals.JournalBean;
import com.syrerio.view.modals.Measurement;
import com.syrerio.view.modals.MyGroupBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_GoalBean;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.modals.NT_WaterBean;
import com.syrerio.view.modals.NewFoodShowReminderBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.modals.RecipesList_Bean;
import com.syrerio.view.modals.ReminderData;
import com.syrerio.view.modals.StepCaloriesData;
import com.syrerio.view.modals.Strength_LogBean;
import com.syrerio.view.modals.TodoReminderData;
import com.syrerio.view.modals.VitaminScheduleData;
import com.syrerio.view.modals.WeightNewBean;
import com.syrerio.view.modals.WeightSettingBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.vitaminmodal.AlarmDataModal;
import com.syrerio.view.vitaminmodal.CancelAlarmBean;
import com.syrerio.view.vitaminmodal.NewAlarmDataBean;
import com.syrerio.view.vitaminmodal.NewReminderBean;
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.vitaminmodal.VitaminReminderData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Extends SQLiteOpenHelper, so opening the file, storing the schema version and calling onCreate
 * or onUpgrade are handled by the platform. This class adds the asset copy, the repair pass for
 * older files and thin per-table access methods on top.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    //----------database & table name declaration START------------//
    private static String DB_PATH = "";
    /**
     * The same name is used for the asset opened in copyDataBase and for the file under DB_PATH.
     * The bundled asset must therefore carry exactly this name, or the first-run copy fails with
     * an IOException.
     */
    private static final String DATABASE_NAME = "NUTRITION_TRACKER_DB.db";
    /**
     * SQLiteOpenHelper compares this value with the version stored in the file and passes it to
     * onUpgrade as newVersion. onUpgrade only acts when that value is 8, so this constant and the
     * case label there move together.
     */
    private static final int DATABASE_VERSION = 8;
    //----------database & table name declaration END--------------//
    private static final String TAG = "DataBaseHelper";

    /**
     * The one shared handler. The constructor also assigns it before setup starts, so the field is
     * set earlier than getDataBaseHandler would otherwise set it.
     */
    private static DatabaseHandler mDatabaseHandler;

    /**
     * Lazily builds the handler under the class lock, so two threads calling at the same time
     * still end up with one instance. The context argument replaces the static mContext on every
     * call, even when the instance already exists. Later reads of mContext therefore see the most
     * recent caller's context, not the one used at construction.
     */
    public static synchronized DatabaseHandler getDataBaseHandler(Context context) {
        if (mDatabaseHandler == null) {
            mDatabaseHandler = new DatabaseHandler(context);
        }
        // This runs after construction, so the context given here wins over the one the
        // constructor stored, even on the first call.
        mContext = context;
        return mDatabaseHandler;
    }

    /**
     * Static, so it outlives any single caller. The constructor and getDataBaseHandler both write
     * it, and it is read for asset access, application info, the preference flag in the repair
     * pass and several measurement queries.
     */
    private static Context mContext;
    /**
     * The table helpers below are created once in the constructor and never replaced. This class
     * stores no connection in them: every wrapper opens the database and passes the SQLiteDatabase
     * in on each call.
     */
    private final CreateMealTable mCreateMealTable;
    private final MealSectionTable mMealSectionTable;
    private final VitaminRemindersTable mVitaminReminderTable;
    private final Table_Meal2 mMealTable2;
    private final My_Table_Meal2 mMytableMeal2;
    private final Table_Goal mTable_Goal;
    private final Table_Water mWaterTable;
    private final Table_UserInfo mUserInfoTable;
    private final Table_Search mTable_Search;
    private final NewAdsTable mTable_AdNew;
    private final All_ExercisesTable mALLExerciseTable;
    private final ExerciseLogTable mExcExerciseLogTable;
    private final All_StrengthTable mAll_StrengthTable;
    private final StrengthLogTable mStrengthLogTable;
    private final JournalTable mJournalTable;
    private final NewBieTable mNewBieTable;
    private final FavRecipesTable mFavRecipesTable;
    private final VitaminTable mVitaminTable;
    private final MeasurementTable mMeasurementTable;
    private final ReminderTable newReminderTable;
    private final Table_Water_New mTableWaterNew;
    private final FavoriteMealTable favoriteMealTable;
    private final MyRecipeTable myRecipeTable;
    private final NutDetailTable mNewNutMealTable;
    private final CancelAlarmTable cancelAlarmTable;
    private final ReminderOnFoodTable newFoodReminderTable;
    /**
     * Group chat, message, invitation and notification helpers come from the chatdatabase
     * subpackage; they are used the same way as the helpers in this package.
     */
    private final MyGroupTable myGroupTable;

    private final GroupMessageTable groupMessageTable;
    private final InviteMemberTable inviteMemberTable;
    private final NotificationTable notificationTable;
    private final Recipe_Ingredients_Table recipe_ingredients_table;
    private final WeightNewTable mWeightNewTable;
    private final WeightSettingTable mWeightSettingTable;
    private final MileStoneWeightsTable mileStoneWeightsTable;
    private final LocalEventTable mLocalEventTable;
    private final CustomizeTable mCustomizeTable;
    private final Step_CaloriesBurnTable mStep_caloriesBurnTable;
    private final CustomizeNutTable customizeNutTable;
    private final VitaminScheduleTable vitaminScheduleTable;
    private final VitaminReminderDataTable vitaminReminderDataTable;
    private final FoodStreakTable foodStreakTable;
    /**
     * Thirty nutrient column names. onUpgrade adds each one as TEXT to seven meal and recipe
     * tables wherever it is missing. A database that has none of them therefore receives up to 210
     * ALTER TABLE statements in one upgrade. The order of the list only sets the order in which
     * those statements run.
     */
    private final String nutritionXNewColumns[] = {
            "nf_potassium",
            "nf_sugar_added",
            "nf_vitamin_d_mcg",
            "nf_sugar_alcohol",
            "nf_caffeine",
            "nf_vitamin_d3",
            "nf_choline",
            "nf_copper",
            "nf_folate_dfe",
            "nf_magnesium",
            "nf_niacin",
            "nf_vitamin_b12",
            "nf_phosphorus",
            "nf_pantothenic_acid",
            "nf_retinol",
            "nf_riboflavin",
            "nf_selenium",
            "nf_thiamin",
            "nf_vitamin_e_alpha_tocopherol",
            "nf_vitamin_e_added",
            "nf_vitamin_a_rae",
            "nf_vitamin_b6",
            "nf_vitamin_k",
            "nf_zinc",
            "nf_carotene_beta",
            "nf_folic_acid",
            "nf_manganese",
            "nf_vitamin_a_iu",
            "nf_iron_dv",
            "nf_vitamin_c_dv"
    };

    /**
     * Private, so getDataBaseHandler is the only way to obtain an instance. The helper is opened
     * with a null cursor factory, every table helper is built, and only then does setup run. Setup
     * needs both the helpers and DB_PATH, which are assigned above it.
     */
    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        String DB_FOLDER = "/databases/";
        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        // DB_PATH becomes the app's data directory followed by /databases/, the folder where
        // SQLiteOpenHelper keeps DATABASE_NAME. checkDataBase and copyDataBase both build the full
        // file path from it, so neither is valid before this assignment.
        DB_PATH = (applicationInfo.dataDir) + DB_FOLDER;

        // All helpers must be assigned before createDataBase runs, because its existing-file
        // branch already reads the exercise list through mALLExerciseTable.
        mCreateMealTable = new CreateMealTable();
        mMealSectionTable = new MealSectionTable();
        mVitaminReminderTable = new VitaminRemindersTable();

        mMealTable2 = new Table_Meal2();
        mMytableMeal2 = new My_Table_Meal2();
        mTable_Goal = new Table_Goal();
        mWaterTable = new Table_Water();
        mUserInfoTable = new Table_UserInfo();
        mTable_Search = new Table_Search();
        mTable_AdNew = new NewAdsTable();
        mALLExerciseTable = new All_ExercisesTable();
        mExcExerciseLogTable = new ExerciseLogTable();
        mAll_StrengthTable = new All_StrengthTable();
        mStrengthLogTable = new StrengthLogTable();
        mJournalTable = new JournalTable();
        mNewBieTable = new NewBieTable();
        mFavRecipesTable = new FavRecipesTable();
        mVitaminTable = new VitaminTable();
        mMeasurementTable = new MeasurementTable();
        newReminderTable = new ReminderTable();
        mTableWaterNew = new Table_Water_New();
        favoriteMealTable = new FavoriteMealTable();
        myRecipeTable = new MyRecipeTable();
        mNewNutMealTable = new NutDetailTable();

        //notification
        cancelAlarmTable = new CancelAlarmTable();
        newFoodReminderTable = new ReminderOnFoodTable();
        myGroupTable = new MyGroupTable();
        groupMessageTable = new GroupMessageTable();
        inviteMemberTable = new InviteMemberTable();
        notificationTable = new NotificationTable();

        recipe_ingredients_table = new Recipe_Ingredients_Table();
        mWeightNewTable = new WeightNewTable();
        mWeightSettingTable = new WeightSettingTable();
        mileStoneWeightsTable = new MileStoneWeightsTable();
        mLocalEventTable = new LocalEventTable();
        mCustomizeTable = new CustomizeTable();
        mStep_caloriesBurnTable = new Step_CaloriesBurnTable();
        customizeNutTable = new CustomizeNutTable();

        vitaminScheduleTable = new VitaminScheduleTable();
        vitaminReminderDataTable = new VitaminReminderDataTable();
        foodStreakTable = new FoodStreakTable();

        // Published before setup. A getDataBaseHandler call reentered on the same thread during
        // setup then returns this instance instead of constructing a second one. That is possible
        // because the class lock is reentrant and the field would otherwise still be null.
        mDatabaseHandler = this;

        // Setup order: createDataBase makes sure the file exists, getWritableDatabase opens it and
        // may trigger onCreate or onUpgrade, and updateDBTables_V13 then creates whatever tables
        // are still missing. Exceptions are printed and swallowed, so a failed setup still yields
        // a handler object. The Error thrown by createDataBase when copying fails is not an
        // Exception and escapes the constructor.
        try {
            createDataBase();
            SQLiteDatabase db = getWritableDatabase();
            updateDBTables_V13(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the name up in sqlite_master, limited to entries of type table, and reports true when
     * at least one row comes back. The name is compared with SQLite's default binary collation, so
     * it must match the case used when the table was created: "meal_table_2" would not find
     * MEAL_TABLE_2.
     */
    private boolean checkTableExistOrNot(String tableName, SQLiteDatabase db) {
        String Q = "SELECT * FROM sqlite_master WHERE type='table' AND name='" + tableName + "'";
        Cursor cursor = db.rawQuery(Q, null);
        try {
            if (cursor.getCount() > 0) {
                return true;
            }
            return false;
        } finally {
            // Closing in finally covers both return paths and any exception from getCount.
            cursor.close();
        }
    }

    //copies the bundled database if it doesn't exist yet, otherwise adds missing exercise rows
    private void createDataBase() {
        // This is only a file-existence test at DB_PATH; it says nothing about whether the file
        // holds a valid or complete database.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening and then closing the helper once lets SQLiteOpenHelper create the databases
            // folder and an empty file. copyDataBase then overwrites that file with the bundled
            // asset.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                // A copy failure is rethrown as an Error rather than an Exception. The catch
                // blocks in the constructor and in onCreate catch only Exception, so this Error
                // passes through both of them.
                throw new Error("ErrorCopyingDataBase");
            }
        } else {
            // When the file already exists, this branch runs on every construction, not only after
            // an upgrade. It reads the exercise catalogue once to decide which newer rows still
            // need adding.
            SQLiteDatabase db = getWritableDatabase();
            ArrayList<AllExerciseBean> list = mALLExerciseTable.getAllExerciseList(db);

            // Both checks use the size read once above, so rows added by this block do not change
            // whether the next one runs. With 337 rows, both blocks run and four arrays go to
            // insert2. With 338 or 339 rows, only the second block runs. With 340 or more, nothing
            // is added.
            if (list.size() < 338) {
                // Each array is passed positionally to insert2: a five-digit number, a decimal
                // number as text, a name, four empty strings and the tag "All_Ex". The column
                // layout is defined by the helper.
                String one[] = {"18900", "6.5", "Zumba - Cumbia, American Mix1", "", "", "", "", "All_Ex"};
                mALLExerciseTable.insert2(db, one);

                String two[] = {"18901", "7.3", "Zumba - Merengue, Salsa1", "", "", "", "", "All_Ex"};
                mALLExerciseTable.insert2(db, two);
            }

            // The second pair is keyed to a threshold two higher than the first. A catalogue that
            // already received the first pair, growing from 336 to 338 rows, still gets these two.
            if (list.size() < 340) {
                String one[] = {"18902", "6.0", "Shoveling Snow", "", "", "", "", "All_Ex"};
                mALLExerciseTable.insert2(db, one);

                String two[] = {"18903", "4.5", "Weight lifting", "", "", "", "", "All_Ex"};
                mALLExerciseTable.insert2(db, two);
            }
        }
    }

    //Create tables that are missing in databases from older versions and add missing columns
    private void updateDBTables_V13(SQLiteDatabase db) {

        // The preference flag limits this drop to one run: while the flag is unset, the three
        // weight tables are dropped and the flag is set, so later runs skip the drop. The drop
        // comes before the existence checks below, so this same pass creates weight_table,
        // weight_setting_table and weight_milestone_table again.
        if (!PreferenceUtils.getdrop_weight_table_once(mContext)) {
            //The weight tables are dropped only once.
            dropMilestonesTable(db);
            PreferenceUtils.setdrop_weight_table_once(mContext, true);
        }
        // Each check creates a table only when sqlite_master has no table of that name. An
        // existing table is left untouched even if it has fewer columns; columns are handled
        // separately by the checkColumnExist calls at the end.
        if (!checkTableExistOrNot("recipe_ingredients_table", db)) {
            recipe_ingredients_table.CreateRecipeIngredientTable(db);
        }
        if (!checkTableExistOrNot("journal_table", db)) {
            mJournalTable.createJournalTable(db);
        }

        if (!checkTableExistOrNot("fav_recipes", db)) {
            mFavRecipesTable.createFavRecipesTable(db);
        }

        // The name "reminder" belongs to mVitaminTable. deleteOldVitaminTableIfExist checks the
        // same name and goes through the same helper.
        if (!checkTableExistOrNot("reminder", db)) {
            mVitaminTable.createVitaminTable(db);
        }

        if (!checkTableExistOrNot("meal_section_table", db)) {
            mMealSectionTable.createCustomMealTable(db);
        }

        if (!checkTableExistOrNot("New_Ad_table", db)) {
            mTable_AdNew.createAdsTable(db);
        }
        // REMINDERS_TABLE, handled by mVitaminReminderTable, is separate from the reminder table
        // above and from new_reminder_table below; each of the three has its own helper.
        if (!checkTableExistOrNot("REMINDERS_TABLE", db)) {
            mVitaminReminderTable.createVitaminRemindersTable(db);
        }
        // MEAL_TABLE_2 and the other meal and recipe tables created in this pass are the ones
        // onUpgrade alters afterwards, so their existence here is what lets those ALTER TABLE
        // statements succeed.
        if (!checkTableExistOrNot("MEAL_TABLE_2", db)) {
            mMealTable2.Create_Table_Meal2(db);
        }
        if (!checkTableExistOrNot("todo", db)) {
            mNewBieTable.createNewBieTable(db);
        }
        if (!checkTableExistOrNot("measurement_new", db)) {
            mMeasurementTable.CreateMeasurementTable(db);
        }
        if (!checkTableExistOrNot("new_reminder_table", db)) {
            newReminderTable.createReminderTable(db);
        }
        // TABLE_WATER_NEW comes from mTableWaterNew. The older WATER_TABLE is created further down
        // by mWaterTable, and both are kept side by side.
        if (!checkTableExistOrNot("TABLE_WATER_NEW", db)) {
            mTableWaterNew.createWaterTable(db);
        }
        if (!checkTableExistOrNot("favorite_meal_table", db)) {
            favoriteMealTable.CreateFavoriteMealTable(db);
        }

        if (!checkTableExistOrNot("create_meal_table", db)) {
            mCreateMealTable.CreateNewMealTable(db);
        }

        if (!checkTableExistOrNot("MY_MEAL_TABLE_2", db)) {
            mMytableMeal2.Create_My_Table_Meal2(db);
        }
        if (!checkTableExistOrNot("MY_RECIPE_TABLE", db)) {
            myRecipeTable.createMyRecipeTable(db);
        }

        if (!checkTableExistOrNot("MY_NUT_NEW", db)) {
            mNewNutMealTable.createNutDetailTable(db);
        }


        //Notification
        if (!checkTableExistOrNot("cancel_alarms", db)) {
            cancelAlarmTable.createCancelAlarmTable(db);
        }
        if (!checkTableExistOrNot("food_reminder_table", db)) {
            newFoodReminderTable.createReminderFoodTable(db);
        }
        if (!checkTableExistOrNot("WATER_TABLE", db)) {
            mWaterTable.createOLDWaterTable(db);
        }
        // The four chat-related tables are created only when absent, like the rest, so group data
        // survives repeated runs of this pass.
        if (!checkTableExistOrNot("group_table", db)) {
            myGroupTable.createMyGroupTable(db);
        }
        if (!checkTableExistOrNot("user_chat", db)) {
            groupMessageTable.createGroupMessageTable(db);
        }

        if (!checkTableExistOrNot("invite_member", db)) {
            inviteMemberTable.createGroupMemberTable(db);
        }

        if (!checkTableExistOrNot("notification_table", db)) {
            notificationTable.createNotificationTable(db);
        }

        if (!checkTableExistOrNot("local_event_table", db)) {
            mLocalEventTable.createLocalEventTable(db);
        }

        // When called from onUpgrade, this check runs just after
        // deleteCustomizeTable(SQLiteDatabase), so it is the step that can bring customize_table
        // back during an upgrade.
        if (!checkTableExistOrNot("customize_table", db)) {
            mCustomizeTable.createCustomizeTable(db);
        }

        if (!checkTableExistOrNot("weight_table", db)) {
            mWeightNewTable.createWeightNewTable(db);
        }
        if (!checkTableExistOrNot("weight_setting_table", db)) {
            mWeightSettingTable.createWeightSettingTable(db);
        }
        if (!checkTableExistOrNot("weight_milestone_table", db)) {
            mileStoneWeightsTable.createWeightMileStonesTable(db);
        }
        if (!checkTableExistOrNot("step_calorie_table", db)) {
            mStep_caloriesBurnTable.createStep_CaloriesBurnTable(db);
        }

        // EXERCISE_LOG is the only exercise table checked here. The catalogue read by
        // createDataBase goes through mALLExerciseTable without any check in this pass.
        if (!checkTableExistOrNot("EXERCISE_LOG", db)) {
            mExcExerciseLogTable.Create_Exercise_log_table(db);
        }
        if (!checkTableExistOrNot("customize_nut_table", db)) {
            customizeNutTable.createCustomizeTable(db);
        }

        if (!checkTableExistOrNot("schedule", db)) {
            vitaminScheduleTable.createTable(db);
        }

        if (!checkTableExistOrNot("vitamin_reminder_data", db)) {
            vitaminReminderDataTable.createTable(db);
        }

        // The streak table is the last one created, right before the column checks, so every table
        // in this pass exists before any helper inspects columns.
        if (!checkTableExistOrNot("FoodLogStreaks", db)) {
            foodStreakTable.createTable(db);
        }
        //Check
        mMeasurementTable.checkColumnExist(db);
        // These column checks, beginning with the measurement one just above, run after every
        // creation step, so each inspected table already exists. Which columns are added is
        // decided inside each helper.
        mNewBieTable.checkColumnExist(db);
        mTableWaterNew.checkColumnExist(db);
        mNewNutMealTable.checkColumnExist(db);
        mJournalTable.checkColumnExist(db);
        mMealTable2.checkColumnExist(db);
        mMytableMeal2.checkColumnExist(db);
        mMealSectionTable.checkColumnExist(db);
        mVitaminTable.checkColumnExist(db);
        mExcExerciseLogTable.checkColumnExist(db);
    }

    //check whether database exists or not
    private boolean checkDataBase() {
        // Depends on DB_PATH, which only the constructor sets; before that it is the empty string
        // and the path would be relative.
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        return dbFile.exists();
    }

    //When no db is found in the system, copy the database from the asset folder
    private void copyDataBase() throws IOException {
        // Reads the bundled asset stored under DATABASE_NAME and writes it to DB_PATH plus
        // DATABASE_NAME, replacing the empty file created just before in createDataBase.
        InputStream myInput = mContext.getAssets().open(DATABASE_NAME);
        String outFileName = DB_PATH + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);

        // Copies 1 KB at a time until read returns -1 at the end of the stream. For example, a
        // 5,000-byte asset is copied as four full 1,024-byte chunks and a last chunk of 904 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Flushing and closing happen before the constructor reopens the file with
        // getWritableDatabase, so that open sees the complete copy.
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    //the database is not created blank, it is copied from assets
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this when the opened file has no schema version yet. Instead of
        // running CREATE statements, it calls createDataBase and prints any Exception rather than
        // failing the open.
        try {
            createDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs the version pair, then branches on newVersion alone. Every upgrade that ends at 8
        // therefore runs the whole case, whatever oldVersion was; every step inside checks before
        // it changes anything, so a rerun is harmless.
        Log.d("baridebugging", "Old version: " + oldVersion + "----New version: " + newVersion);
        switch (newVersion) {
            //current db version
            case 8:
                // Removing customize_table first means the table-creation pass that follows runs
                // after it.
                deleteCustomizeTable(db);
                // The table pass runs before any ALTER TABLE, so every table named in the column
                // steps below exists. An ALTER TABLE on an absent table would throw and abort the
                // whole upgrade.
                updateDBTables_V13(db);

                // Calcium is added to six tables and the personal-type column to three. Neither
                // step touches recipe_ingredients_table, which only receives the thirty columns
                // from the loop below.
                runCalciumMigration(db);
                runTypePersonalMigration(db);
                Log.d("baridebugging", "Case 1 migration pass");
                Log.d("baridebugging", "Case 2 migration pass started");

                // For each of the thirty names, the seven tables are checked and altered
                // separately, so a table that already has some of the columns only gets the ones
                // it lacks. Example: if MEAL_TABLE_2 already has nf_potassium but MY_NUT_NEW does
                // not, the nf_potassium pass alters only MY_NUT_NEW.
                for (String column : nutritionXNewColumns) {
                    if (!doesColumnExist(db, "MEAL_TABLE_2", column)) {
                        // The new column is TEXT with no default, so rows that already exist read
                        // it as NULL until something writes it.
                        db.execSQL("ALTER TABLE MEAL_TABLE_2 ADD COLUMN " + column + " TEXT");
                    }
                    if (!doesColumnExist(db, "MY_MEAL_TABLE_2", column)) {
                        db.execSQL("ALTER TABLE MY_MEAL_TABLE_2 ADD COLUMN " + column + " TEXT");
                    }
                    if (!doesColumnExist(db, "favorite_meal_table", column)) {
                        Log.d("baridebugging", "Favourite meal migrations ------ ");
                        db.execSQL("ALTER TABLE favorite_meal_table ADD COLUMN " + column + " TEXT");
                    }
                    if (!doesColumnExist(db, "MY_NUT_NEW", column)) {
                        db.execSQL("ALTER TABLE MY_NUT_NEW ADD COLUMN " + column + " TEXT");
                    }
                    if (!doesColumnExist(db, "create_meal_table", column)) {
                        db.execSQL("ALTER TABLE create_meal_table ADD COLUMN " + column + " TEXT");
                    }
                    if (!doesColumnExist(db, "MY_RECIPE_TABLE", column)) {
                        db.execSQL("ALTER TABLE MY_RECIPE_TABLE ADD COLUMN " + column + " TEXT");
                    }
                    if (!doesColumnExist(db, "recipe_ingredients_table", column)) {
                        db.execSQL("ALTER TABLE recipe_ingredients_table ADD COLUMN " + column + " TEXT");

                    }
                }
                // Only newVersion 8 has a case; any other value falls through the switch and
                // changes nothing.
                Log.d("baridebugging", "Case 2 migration pass Ended");

        }


    }


    /**
     * Adds nf_calcium as TEXT to MEAL_TABLE_2, favorite_meal_table, MY_MEAL_TABLE_2, MY_NUT_NEW,
     * create_meal_table and MY_RECIPE_TABLE, each time only when doesColumnExist reports it
     * absent. A rerun therefore issues no statements.
     */
    private void runCalciumMigration(SQLiteDatabase db) {
        //calcium
        if (!doesColumnExist(db, "MEAL_TABLE_2", "nf_calcium")) {
            db.execSQL("ALTER TABLE MEAL_TABLE_2 ADD COLUMN nf_calcium TEXT");
        }
        if (!doesColumnExist(db, "favorite_meal_table", "nf_calcium")) {
            db.execSQL("ALTER TABLE favorite_meal_table ADD COLUMN nf_calcium TEXT");
        }
        if (!doesColumnExist(db, "MY_MEAL_TABLE_2", "nf_calcium")) {
            db.execSQL("ALTER TABLE MY_MEAL_TABLE_2 ADD COLUMN nf_calcium TEXT");
        }
        if (!doesColumnExist(db, "MY_NUT_NEW", "nf_calcium")) {
            db.execSQL("ALTER TABLE MY_NUT_NEW ADD COLUMN nf_calcium TEXT");
        }
        if (!doesColumnExist(db, "create_meal_table", "nf_calcium")) {
            db.execSQL("ALTER TABLE create_meal_table ADD COLUMN nf_calcium TEXT");
        }

        if (!doesColumnExist(db, "MY_RECIPE_TABLE", "nf_calcium")) {
            db.execSQL("ALTER TABLE MY_RECIPE_TABLE ADD COLUMN nf_calcium TEXT");
        }
    }

    /**
     * Same guarded pattern for nf_type_personal, limited to MEAL_TABLE_2, MY_MEAL_TABLE_2 and
     * favorite_meal_table.
     */
    private void runTypePersonalMigration(SQLiteDatabase db) {
        //type personal
        if (!doesColumnExist(db, "MEAL_TABLE_2", "nf_type_personal")) {
            db.execSQL("ALTER TABLE MEAL_TABLE_2 ADD COLUMN nf_type_personal TEXT");
        }
        if (!doesColumnExist(db, "MY_MEAL_TABLE_2", "nf_type_personal")) {
            db.execSQL("ALTER TABLE MY_MEAL_TABLE_2 ADD COLUMN nf_type_personal TEXT");
        }
        if (!doesColumnExist(db, "favorite_meal_table", "nf_type_personal")) {
            db.execSQL("ALTER TABLE favorite_meal_table ADD COLUMN nf_type_personal TEXT");
        }
    }

    /**
     * Takes the caller's connection and checks sqlite_master first, so on a database without
     * customize_table the helper is never called. The no-argument deleteCustomizeTable below calls
     * the helper without that check.
     */
    public void deleteCustomizeTable(SQLiteDatabase db) {

        if (checkTableExistOrNot("customize_table", db)) {
            mCustomizeTable.deleteCustomizeTable(db);
        }
    }

    /**
     * Opens its own writable connection and calls mVitaminTable.deleteVitaminTable only when a
     * table named reminder exists, so calling it twice does no harm.
     */
    public void deleteOldVitaminTableIfExist() {
        SQLiteDatabase db = getWritableDatabase();
        if (checkTableExistOrNot("reminder", db)) {
            mVitaminTable.deleteVitaminTable(db);
        }
    }


    //--------------------------------------Weight Milestones table----------------------------------------------------------------------------
    //Update weight table

    public void dropMilestonesTable(SQLiteDatabase db) {
        //comman query
        String drop_weight_milestones_table = "DROP TABLE IF EXISTS 'weight_milestone_table'";
        // IF EXISTS turns each drop into a no-op when the table is absent, so this also works on a
        // freshly copied file. In this class it is called from updateDBTables_V13, behind a
        // preference flag, and that same pass creates the three tables again.
        String drop_weight_table = "DROP TABLE IF EXISTS 'weight_table'";
        String drop_weight_settings_table = "DROP TABLE IF EXISTS 'weight_setting_table'";

        //execution
        db.execSQL(drop_weight_milestones_table);
        // Each statement runs on its own. If a later drop fails, the earlier ones have already
        // taken effect.
        db.execSQL(drop_weight_table);
        db.execSQL(drop_weight_settings_table);
    }
    //get,insert,update data form customize table


    public void insertCustomizeData(ArrayList<CustomizeBean> customize_bean_data) {
        // Like the other public wrappers, this opens the database through SQLiteOpenHelper, which
        // hands back the already-open connection on later calls, and leaves the actual write to
        // the helper.
        SQLiteDatabase db = getWritableDatabase();
        mCustomizeTable.insertCustomizeData(db, customize_bean_data);
    }

    public ArrayList<CustomizeBean> getCustomizeTableData() {
        SQLiteDatabase db = getWritableDatabase();
        // A read that still goes through getWritableDatabase; the helper receives the same shared
        // connection either way.
        return mCustomizeTable.getCustomizeTableData(db);
    }

    public int getCustomizeCount() {
        SQLiteDatabase db = getWritableDatabase();
        // The count comes straight from mCustomizeTable.
        return mCustomizeTable.getCustomizeCount(db);
    }

    public ArrayList<CustomizeBean> getCheckedCustomizeData(String status) {
        SQLiteDatabase db = getWritableDatabase();
        // The status string is passed through unchanged; which rows it selects is decided in
        // mCustomizeTable.
        return mCustomizeTable.getCheckedCustomizeData(db, status);
    }

    public int getCheckedCustomizeCount() {
        SQLiteDatabase db = getWritableDatabase();
        return mCustomizeTable.getCheckedCustomizeCount(db);
    }

    public void deleteCustomizeTable() {
        SQLiteDatabase db = getWritableDatabase();
        mCustomizeTable.deleteCustomizeTable(db);
    }

    public void insertCustomizeNutData(ArrayList<String> customize_nut_bean_data) {
        SQLiteDatabase db = getWritableDatabase();
        // Nutrient customisation is stored through customizeNutTable, a separate helper from the
        // customize_table one above, and is passed as plain strings rather than beans.
        customizeNutTable.insertCustomizeData(db, customize_nut_bean_data);
    }

    public void deleteCustomizeNutTable() {
        SQLiteDatabase db = getWritableDatabase();
        customizeNutTable.deleteCustomizeTable(db);
    }

    public ArrayList<String> getCustomizeNutTableData() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the strings as read back by customizeNutTable from its table.
        return customizeNutTable.getCustomizeTableData(db);
    }

    //get,insert,update data form Local events table
    public void insertLocalEventData(String google_event_id, String Event_name, String Event_on) {
        SQLiteDatabase db = getWritableDatabase();
        // The event id, name and time text are stored as given; this layer does not parse or
        // validate them.
        mLocalEventTable.insertLocalEventData(db, google_event_id, Event_name, Event_on);
    }

    public int getLocalEventCount() {
        SQLiteDatabase db = getWritableDatabase();
        return mLocalEventTable.getLocalEventCount(db);
    }

    public ArrayList<String> getAllEventsID() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns only the event ids, as collected by mLocalEventTable.
        return mLocalEventTable.getAllEventsID(db);
    }

    public void deleteLocalEventTable() {
        SQLiteDatabase db = getWritableDatabase();
        mLocalEventTable.deleteLocalEventTable(db);
    }

    //-------------------------------------Weight setting table------------------------------------------------------------------------------
    //get,insert,update data form weight settings table

    public void insertWeightSettingData(WeightSettingBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        // One WeightSettingBean per call is handed to mWeightSettingTable.
        mWeightSettingTable.insertWeightSettingData(db, bean);
    }

    public WeightSettingBean getWeightSettingData() {
        SQLiteDatabase db = getWritableDatabase();
        return mWeightSettingTable.getWeightSettingData(db);
    }

    public void updateAlignRoundNumValues() {
        SQLiteDatabase db = getWritableDatabase();
        // Takes no arguments; the values written are chosen inside mWeightSettingTable.
        mWeightSettingTable.updateAlignRoundNumValues(db);
    }

    public void updateMileStoneNumValue() {
        SQLiteDatabase db = getWritableDatabase();
        mWeightSettingTable.updateMileStoneNumValue(db);
    }

    public void deleteWeightSettingTable() {
        SQLiteDatabase db = getWritableDatabase();
        mWeightSettingTable.deleteWeightSettingTable(db);
    }

    //-------------------------------------Weight milestones table------------------------------------------------------------------------------
    //get,insert data form weight milestones table
    public void insertWeightMileStoneData(ArrayList<String> mileStoneList, boolean status) {
        SQLiteDatabase db = getWritableDatabase();
        // The whole milestone list and its status flag go to the helper in one call.
        mileStoneWeightsTable.insertWeightMileStoneData(db, mileStoneList, status);
    }

    public ArrayList<String[]> getKeyMilestoneArrayForWeight(String startDate, String endDate) {
        SQLiteDatabase db = getWritableDatabase();
        // Start and end dates are passed as the caller formatted them; this layer neither parses
        // nor checks them.
        return mileStoneWeightsTable.getKeyMilestoneArrayForWeight(db, startDate, endDate);
    }

    public String[] getLastMilestoneArrayForWeightSelected(String maxDate) {
        SQLiteDatabase db = getWritableDatabase();
        return mileStoneWeightsTable.getLastMilestoneArrayForWeightSelected(db, maxDate);
    }

    public String[] getNextMilestoneArrayForWeightSelected(String maxDate) {
        SQLiteDatabase db = getWritableDatabase();
        return mileStoneWeightsTable.getNextMilestoneArrayForWeightSelected(db, maxDate);
    }

    public String getFirstMileStoneAchieved() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the String produced by mileStoneWeightsTable for the first achieved milestone.
        return mileStoneWeightsTable.getFirstMileStoneAchieved(db);
    }

    public void deleteWeightMilestonesTable() {
        SQLiteDatabase db = getWritableDatabase();
        mileStoneWeightsTable.deleteWeightMilestonesTable(db);
    }

    public int getWeightMileStonesCount() {
        SQLiteDatabase db = getWritableDatabase();
        return mileStoneWeightsTable.getWeightMileStonesCount(db);
    }

    public ArrayList<String> getWeightMileStonesData() {
        SQLiteDatabase db = getWritableDatabase();
        return mileStoneWeightsTable.getWeightMileStonesData(db);
    }


    //    --------------------------------------------------New Weight table-------------------------------------------------------------------

    //get,insert,update data form weights table
    public void insertWeightNewData(ArrayList<WeightNewBean> weight_bean_data) {
        SQLiteDatabase db = getWritableDatabase();
        // Bulk insert of a list of beans; insertWeightDataBean below writes a single bean through
        // the same helper.
        mWeightNewTable.insertWeightNewData(db, weight_bean_data);
    }

    public void insertWeightDataBean(WeightNewBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        mWeightNewTable.insertWeightDataBean(db, bean);
    }

    public void deleteWeightsTable() {
        SQLiteDatabase db = getWritableDatabase();
        mWeightNewTable.deleteWeightsTable(db);
    }

    public ArrayList<WeightNewBean> getWeightNewData() {
        SQLiteDatabase db = getWritableDatabase();
        return mWeightNewTable.getWeightNewData(db);
    }

    public ArrayList<WeightNewBean> getWeightNewGraphData(String startDate, String EndDate, int Year) {
        SQLiteDatabase db = getWritableDatabase();
        // Besides the date range, the year is passed as an int to the helper.
        return mWeightNewTable.getWeightNewGraphData(db, startDate, EndDate, Year);
    }

    public ArrayList<WeightNewBean> getWeightNewDataSmallFirst() {
        SQLiteDatabase db = getWritableDatabase();
        return mWeightNewTable.getWeightNewDataSmallFirst(db);
    }

    public String getWeightDateForCurrentWeight() {
        SQLiteDatabase db = getWritableDatabase();
        return mWeightNewTable.getWeightDateForCurrentWeight(db);
    }

    public String getWeightDateForStartingWeight() {
        SQLiteDatabase db = getWritableDatabase();
        return mWeightNewTable.getWeightDateForStartingWeight(db);
    }

    public String getWeightDataBeforeSurgery(String surgeryDate) {
        SQLiteDatabase db = getWritableDatabase();
        // Looks up a weight relative to the given date through mWeightNewTable.
        return mWeightNewTable.getWeightDataBeforeSurgery(db, surgeryDate);
    }

    public boolean CheckIsDateAlreadyInDBorNot(String date) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the helper's answer as a boolean, letting callers test a date before inserting a
        // new entry.
        return mWeightNewTable.CheckIsDateAlreadyInDBorNot(db, date);
    }

    public String getWeightDataBeforeSelectedDays(String surgeryDate) {
        SQLiteDatabase db = getWritableDatabase();
        return mWeightNewTable.getWeightDataBeforeSelectedDays(db, surgeryDate);
    }

    //Get starting data
    public WeightNewBean getWeightStartingData() {
        SQLiteDatabase db = getWritableDatabase();
        return mWeightNewTable.getWeightStartingData(db);
    }

    public WeightNewBean getWeightGraphNewdataForDate(String date) {
        SQLiteDatabase db = getWritableDatabase();
        return mWeightNewTable.getWeightGraphNewdataForDate(db, date);
    }


    public void deleteWeightDataByDate(String date) {
        // Opens through getReadableDatabase even though this deletes. SQLiteOpenHelper normally
        // returns its writable connection here, and only falls back to read-only when the file
        // cannot be opened for writing.
        SQLiteDatabase db = getReadableDatabase();
        mWeightNewTable.deleteWeightDataByDate(db, date);
    }

    public void updateWeightEntryByDate(String date, String weightValue) {
        SQLiteDatabase db = getReadableDatabase();
        // The new weight arrives as a String and is stored for the given date by the helper.
        mWeightNewTable.updateWeightEntryByDate(db, date, weightValue);
    }

    public ArrayList<WeightNewBean> getWeightNewDataUniqueMonth() {
        SQLiteDatabase db = getWritableDatabase();
        return mWeightNewTable.getWeightNewDataUniqueMonth(db);
    }

    //--------------------------------------------------------------------------------------------------------------------
    //        Methods for recipe ingredients table Table :: recipe_ingredients_table


    public void insertRecipeIngredientData(NT_FoodBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        // Writes one ingredient bean into recipe_ingredients_table through its helper.
        recipe_ingredients_table.insertRecipeIngredientData(db, bean);
    }

    public void updateRecipeName(String OLD_RECIPES_NAME, String NEW_RECIPES_NAME, String Type) {
        SQLiteDatabase db = getWritableDatabase();
        // Renames a recipe through the helper; the Type argument is passed along unchanged.
        recipe_ingredients_table.updateRecipeName(db, OLD_RECIPES_NAME, NEW_RECIPES_NAME, Type);
    }

    public void updateServerIdForOldCreateMealData(String DESCRIPTION, String SERVER_ID) {
        SQLiteDatabase db = getReadableDatabase();
        // Attaches a server id to older entries matched by description.
        recipe_ingredients_table.updateServerIdForOldCreateMealData(db, DESCRIPTION, SERVER_ID);
    }

    public ArrayList<NT_FoodBean> getAllRecipesData() {
        SQLiteDatabase db = getWritableDatabase();
        return recipe_ingredients_table.getAllRecipesData(db);
    }

    public ArrayList<NT_FoodBean> getIngredientsDataBySameRecipeID(String recipeId) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the ingredients that share the given recipe id.
        return recipe_ingredients_table.getIngredientsDataBySameRecipeID(db, recipeId);
    }

    //delete specific rows from ingredient_table.
    public void deleteWholeRecipeData(String RECIPE_NAME, String RECIPES) {
        SQLiteDatabase db = getReadableDatabase();
        // Removes the rows matched by recipe name and the RECIPES value, leaving other recipes in
        // place.
        recipe_ingredients_table.deleteWholeRecipeData(db, RECIPE_NAME, RECIPES);
    }

    //delete entire table
    public void deleteRecipe_Ingredients_Table() {
        SQLiteDatabase db = getReadableDatabase();
        recipe_ingredients_table.deleteRecipe_Ingredients_Table(db);
    }

    public int getRecipeIngredientDataCount() {
        SQLiteDatabase db = getWritableDatabase();
        return recipe_ingredients_table.getRecipeIngredientDataCount(db);
    }

    public int getIsNewRecipeWithIngredient(String RECIPE_NAME) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns an int from the helper for the given recipe name.
        return recipe_ingredients_table.getIsNewRecipeWithIngredient(db, RECIPE_NAME);
    }

    public int getMyRecipeDataCount() {
        SQLiteDatabase db = getWritableDatabase();
        // Reads MY_RECIPE_TABLE's count through myRecipeTable, not the ingredients helper used by
        // the methods above.
        return myRecipeTable.getMyRecipeDataCount(db);
    }

    //--------------------------------------------------------------------------------------------------------------------
    //        Methods for creating new Meal
    //inserting meal and ingredients
    public void insertAllMealData(NT_FoodBean bean, Context context) {
        SQLiteDatabase db = getWritableDatabase();
        // Passes the caller's Context to the helper alongside the bean, instead of the static
        // mContext.
        mCreateMealTable.insertAllMealData(db, bean, context);
    }

    //getting meal and ingredients
    public ArrayList<NT_FoodBean> getCreateMealDataBySameMealID(String mealId) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the rows that share the given meal id.
        return mCreateMealTable.getCreateMealDataBySameMealID(db, mealId);

    }

    //getting full meal and ingredients data
    public ArrayList<NT_FoodBean> getAllCreateMealDATAbyGroupID() {
        SQLiteDatabase db = getWritableDatabase();
        return mCreateMealTable.getAllCreateMealDATAbyGroupID(db);

    }

    //delete specific rows from mealID table.
    public void deleteCreateMealIndividualFood(String SERVING_SIZE_UNIT, String FOOD_ID) {
        SQLiteDatabase db = getReadableDatabase();
        // Removes a single food, matched by serving-size unit and food id.
        mCreateMealTable.deleteCreateMealIndividualFood(db, SERVING_SIZE_UNIT, FOOD_ID);
    }

    public void deleteCreateMealWholeData(String MEAL_ID, String Type) {
        SQLiteDatabase db = getReadableDatabase();
        // Removes a whole created meal, matched by meal id and type.
        mCreateMealTable.deleteCreateMealWholeData(db, MEAL_ID, Type);
    }

    //delete entire table
    public void deleteCreateMealTable() {
        SQLiteDatabase db = getReadableDatabase();
        mCreateMealTable.deleteCreateMealTable(db);
    }

    public int getCreateMealDataCount() {
        SQLiteDatabase db = getWritableDatabase();
        return mCreateMealTable.getCreateMealDataCount(db);
    }

    //Table : Meal_2
    public void addFood2(NT_FoodBean foodBean, Context context) {
        SQLiteDatabase db = getWritableDatabase();
        // Writes a food into MEAL_TABLE_2, passing the caller's Context through to the helper.
        mMealTable2.addFood(db, foodBean, context);
    }

    public void updateFoodDetail(NT_FoodBean foodBean) {
        SQLiteDatabase db = getWritableDatabase();
        mMealTable2.updateFood(db, foodBean);
    }

    //Table : My_Meal_2
    public void addMyFood2(NT_FoodBean foodBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Writes into MY_MEAL_TABLE_2 through mMytableMeal2, a different helper and table from
        // addFood2 above.
        mMytableMeal2.addFood(db, foodBean);
    }

    public ArrayList<NT_FoodBean> getMyFood2List() {
        SQLiteDatabase db = getWritableDatabase();

        return mMytableMeal2.getMyFoodList(db);
    }


    //Table : Goal
    public void addGoal(NT_GoalBean goalBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Adds a goal bean through Table_Goal; getGoalList reads them back through the same
        // helper.
        mTable_Goal.addGoal(db, goalBean);
    }

    public ArrayList<NT_GoalBean> getGoalList() {
        SQLiteDatabase db = getWritableDatabase();

        return mTable_Goal.getGoalList(db);
    }

    public void deleteUserInfo() {
        SQLiteDatabase db = getWritableDatabase();

        // Clears user info through mUserInfoTable, which no other method in this class touches.
        mUserInfoTable.deleteUserInfo(db);
    }

    public void addSearchedFood(NT_SearchBean searchBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Search history written here is read by getFrequent and removed by deleteRecentFrequent,
        // all through mTable_Search.
        mTable_Search.addSearchedFood(db, searchBean);
    }

    public void deleteSearchFoodDataTable() {
        SQLiteDatabase db = getWritableDatabase();
        mTable_Search.deleteSearchFoodDataTable(db);
    }

    public int getSummaryMealObj(String startDate, String endDate) {
        // Any exception from opening or querying is printed and 0 is returned, so a failure looks
        // the same as an empty date range.
        try {
            SQLiteDatabase db = getReadableDatabase();
            return mMealTable2.getSummaryMealObj(db, startDate, endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public ArrayList<NT_FoodBean> getMealObjListWithDate(String meal_type) {
        // Returns null when an exception is thrown, otherwise whatever the helper returns; callers
        // must handle null.
        try {
            SQLiteDatabase db = getReadableDatabase();
            return mMealTable2.getMealObjListWithDate(db, meal_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<NT_FoodBean> getMealObjList(String startDate, String endDate) {
        // Same error rule as above: an exception is printed and the result is null.
        try {
            SQLiteDatabase db = getReadableDatabase();
            return mMealTable2.getMealObjList(db, startDate, endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<NT_FoodBean> getMealObjListWithId(String MealId, String fetchDate) {
        // Same error rule: null on exception, otherwise the helper's list for the meal id and
        // date.
        try {
            SQLiteDatabase db = getReadableDatabase();
            return mMealTable2.getMealObjListWithId(db, MealId, fetchDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Integer getMealObjListCountWithId(String MealType, String fetchDate) {
        // Counts the rows by calling getMealObjListWithId and taking the list size, passing
        // MealType where the method above passes MealId. A null list or any exception ends in the
        // catch, which returns a null Integer, so unboxing the result to int would throw
        // NullPointerException.
        try {
            SQLiteDatabase db = getReadableDatabase();
            return mMealTable2.getMealObjListWithId(db, MealType, fetchDate).size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * Table GOAL CLASS METHODs
     */
    public String getValues(String key) {
        // Key-value lookup through Table_Goal; setValues below writes through the same helper.
        SQLiteDatabase db = getReadableDatabase();
        return mTable_Goal.getValues(db, key);
    }

    public void setValues(String key, String value) {
        SQLiteDatabase db = getReadableDatabase();
        // Writes a key-value pair through Table_Goal using getReadableDatabase, which normally
        // returns the writable connection.
        mTable_Goal.setValues(db, key, value);
    }

    public ArrayList<NT_FoodBean> getTrendsMealObjList() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the trend list built by mMealTable2.
        return mMealTable2.getTrendsMealObjList(db);
    }

    public void deleteRecentFrequent(String description) {
        SQLiteDatabase db = getReadableDatabase();
        // Deletes search history by description, the text stored by addSearchedFood.
        mTable_Search.deleteSearchFood(db, description);
    }

    public ArrayList<String> getFrequent() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the frequent searches as strings from mTable_Search.
        return mTable_Search.getFrequent(db);
    }

    //delete food from my_meal Table
    public void deleteFoodInfoMyFood(String MEAL_ID, String Type) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes from MY_MEAL_TABLE_2 by meal id and type.
        mMytableMeal2.deleteFoodInfoMyFood(db, MEAL_ID, Type);
    }

    public void deleteAllMyFoodTable() {
        SQLiteDatabase db = getWritableDatabase();
        mMytableMeal2.deleteAllMyFoodTable(db);
    }

    public void deleteFoodInfo2(NT_FoodBean foodBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes the food matched by the given bean from MEAL_TABLE_2.
        mMealTable2.deleteFoodInfo(db, foodBean);
    }

    public void deleteMainFoodTableData() {
        SQLiteDatabase db = getWritableDatabase();
        mMealTable2.deleteMainFoodTableData(db);
    }

    public NT_FoodBean getMealRecentFoodData(String mealType, String fetchDate) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Returns null when the lookup throws, otherwise the helper's bean for that meal type
            // and date.
            return mMealTable2.getMealRecentFoodData(db, mealType, fetchDate);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    public String[] getLastDateUserEnteredFood() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the array built by mMealTable2; its layout is set by the helper.
        return mMealTable2.getLastDateUserEnteredFood(db);
    }

    //
//    ---------------------------------------------GOOGLE FIT----------------------
//google fit Visual steps Implementation >>>>start
    public void insertStepsCaloriesData(StepCaloriesData stepsCaloriesData) {
        SQLiteDatabase db = getWritableDatabase();
        // Step and calorie data are stored through mStep_caloriesBurnTable.
        mStep_caloriesBurnTable.insertStepsCaloriesData(db, stepsCaloriesData);
    }


    //Get total steps from particular date in StepCaloriesTable
    public Exercise_LogBean getTotalStepsDataByDate(String date) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns an Exercise_LogBean rather than a step bean; the helper builds it from the
        // stored step data for the given date.
        return mStep_caloriesBurnTable.getTotalStepsDataByDate(db, date);
    }


    public void deleteStepCaloriesTable() {
        SQLiteDatabase db = getWritableDatabase();
        mStep_caloriesBurnTable.deleteStepCaloriesTable(db);
    }


//  <<<<<<<<<<<<<<< //-End-//  >>>>>>>>>>>>>>>>>>>>>>>>

    public ArrayList<AllExerciseBean> getAllExerciseList() {

        SQLiteDatabase db = getReadableDatabase();
        // This is the same catalogue list that createDataBase sizes to decide whether to add rows.
        return mALLExerciseTable.getAllExerciseList(db);
    }


    public ArrayList<AllExerciseBean> getMyExerciseList() {

        SQLiteDatabase db = getReadableDatabase();
        // The three "my exercise" reads differ only in which helper method they call:
        // getMyExerciseList, getMyExerciseListAll and getMyExerciseListAllNoType.
        return mALLExerciseTable.getMyExerciseList(db);
    }

    public ArrayList<AllExerciseBean> getMyExerciseListAll() {

        SQLiteDatabase db = getReadableDatabase();
        return mALLExerciseTable.getMyExerciseListAll(db);
    }

    public ArrayList<AllExerciseBean> getMyExerciseListAllNotType() {

        SQLiteDatabase db = getReadableDatabase();
        return mALLExerciseTable.getMyExerciseListAllNoType(db);
    }

    public void deleteMyExerciseLog(String EXERCISE_ID) {
        SQLiteDatabase db = getReadableDatabase();
        // Deletes one entry from the exercise catalogue helper by id; this is not the log table
        // handled further down.
        mALLExerciseTable.deleteMyExerciseLog(db, EXERCISE_ID);
    }

    public void deleteAllMyExerciseData() {
        SQLiteDatabase db = getReadableDatabase();
        mALLExerciseTable.deleteAllMyExerciseData(db);
    }

    public void deleteAllMyExerciseDataNut() {
        SQLiteDatabase db = getReadableDatabase();
        mALLExerciseTable.deleteAllMyExerciseDataNut(db);
    }

    public ArrayList<AllExerciseBean> getFrequentExerciseList() {

        SQLiteDatabase db = getReadableDatabase();
        return mALLExerciseTable.getFrequentExerciseList(db);
    }

    public ArrayList<AllExerciseBean> getFrequentExerciseListWithLimit(int limit) {
        // The limit is passed as an int to the helper.
        SQLiteDatabase db = getReadableDatabase();
        return mALLExerciseTable.getFrequentExerciseListWithLimit(db, limit);
    }


    public void updateAllExerciseTableList(String[] value, String Code) {
        SQLiteDatabase db = getReadableDatabase();
        // The value array and code go straight to updateAllExerciseRecord; the array layout is set
        // by that helper.
        mALLExerciseTable.updateAllExerciseRecord(db, value, Code);

    }

    public void resetAllExerciseRecord() {
        SQLiteDatabase db = getReadableDatabase();
        mALLExerciseTable.resetAllExerciseRecord(db);
    }

    public void insertMyExerciseTableList(String[] value) {
        SQLiteDatabase db = getReadableDatabase();

        // The array is stored by insertMyExerciseTableList in the same positional form as the
        // update above.
        mALLExerciseTable.insertMyExerciseTableList(db, value);
    }

    public void insertAllExerciseTableList(String[] value) {
        SQLiteDatabase db = getWritableDatabase();
        mALLExerciseTable.insertAllExerciseTableList(db, value);

    }


    //Get Data By Item ID
    public AllExerciseBean getFrequencyExcercise(String item_id) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns one catalogue bean for the given item id.
        return mALLExerciseTable.getFrequencyExcercise(db, item_id);
    }

    // --------------- ---------- Get Exercise Log Table ---------- ---------------- //
    public ArrayList<Exercise_LogBean> getAllExerciseLogNew(String date, DatabaseHandler db) {

        // Passes the helper both the open SQLiteDatabase and a DatabaseHandler, the latter under
        // the name db. Since the handler is a singleton, the one passed in is this same instance.
        SQLiteDatabase db1 = getReadableDatabase();
        return mExcExerciseLogTable.getAllExerciseLogNew(db1, date, db);
    }

    public ArrayList<Exercise_LogBean> getAllExerciseLog(String date) {

        SQLiteDatabase db = getReadableDatabase();
        // Overload filtered by date; the no-argument version below reads every log entry.
        return mExcExerciseLogTable.getAllExerciseLog(db, date);
    }

    public ArrayList<Exercise_LogBean> getAllExerciseLog() {

        SQLiteDatabase db = getReadableDatabase();
        return mExcExerciseLogTable.getAllExerciseLog(db);
    }

    //     Adding Exercise Log
    public String addExerciseLog(String[] log_record) {

        SQLiteDatabase db = getReadableDatabase();
        // Returns the helper's String result for the inserted record.
        return mExcExerciseLogTable.addExerciseLog(db, log_record);
    }

    public String addExerciseLogNewServer(String[] log_record) {

        SQLiteDatabase db = getReadableDatabase();
        // Server-sourced log records go through a separate helper method from addExerciseLog, with
        // the same array form.
        return mExcExerciseLogTable.addExerciseLogNewServer(db, log_record);
    }

    public String saveLocalExerciseLogFromGoogleFit(String[] log_record) {

        SQLiteDatabase db = getReadableDatabase();
        // Records coming from the fitness integration are saved through their own helper method.
        return mExcExerciseLogTable.saveLocalExerciseLogFromGoogleFit(db, log_record);
    }

    //    Deleting Exercise Log Table
    public void deleteExerciseLogTable() {

        SQLiteDatabase db = getReadableDatabase();
        mExcExerciseLogTable.deleteExerciseLogTable(db);
    }

    // Get Exercise log Table Count
    public int getExerciseLogTotalCount() {

        SQLiteDatabase db = getReadableDatabase();
        // Counts rows in EXERCISE_LOG through the helper.
        return mExcExerciseLogTable.getExerciseLogTotalCount(db);
    }

    public void deleteExerciseInfo(Exercise_LogBean exerciseLogBean) {

        SQLiteDatabase db = getReadableDatabase();
        mExcExerciseLogTable.deleteExerciseLog(db, exerciseLogBean);

    }


    public ArrayList<String> getUniqueExerciseCodesByLogTime(int logTime) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns exercise codes as strings, which is the type getExercisesByCodeArray accepts, so
        // the two calls can be chained.
        return mExcExerciseLogTable.getUniqueExerciseCodesByLogTime(db, logTime);
    }

    public ArrayList<AllExerciseBean> getExercisesByCodeArray(ArrayList<String> codeArray) {
        SQLiteDatabase db = getWritableDatabase();
        // Resolves a list of codes to catalogue beans through mALLExerciseTable.
        return mALLExerciseTable.getExercisesByCodeArray(db, codeArray);
    }

    public Exercise_LogBean getLastExerciseLogByDescription(String description) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the helper's bean for the most recent log entry matching the description.
        return mExcExerciseLogTable.getLastExerciseLogByDescription(db, description);
    }


    // --------------- ---------- Get and Set All Strength Table ---------- ---------------- //

    public ArrayList<AllStrengthBean> getAllStrengthList() {

        SQLiteDatabase db = getReadableDatabase();
        // Strength exercises mirror the exercise methods above but use mAll_StrengthTable and
        // mStrengthLogTable.
        return mAll_StrengthTable.getAllStrengthList(db);
    }

    //Get Data By Item ID
    public AllStrengthBean getMyStrengthFrequency(String item_id) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns one strength bean for the given item id.
        return mAll_StrengthTable.getMyStrengthFrequency(db, item_id);
    }

    public ArrayList<AllStrengthBean> getMyStrengthList() {

        SQLiteDatabase db = getReadableDatabase();
        return mAll_StrengthTable.getMyStrengthList(db);
    }


    public ArrayList<AllStrengthBean> getFrequentStrengthList() {

        SQLiteDatabase db = getReadableDatabase();
        return mAll_StrengthTable.getFrequentStrengthList(db);
    }

    public void updateAllStrengthTableList(String[] value, String strengthId) {
        SQLiteDatabase db = getReadableDatabase();
        // The value array and id go to the helper unchanged; the array layout is set there.
        mAll_StrengthTable.updateAllStrengthTableList(db, value, strengthId);
    }

    public void resetAllStrengthTableList() {
        SQLiteDatabase db = getReadableDatabase();
        mAll_StrengthTable.resetAllStrengthTableList(db);
    }

    public void deleteAllMyStrengthData() {
        SQLiteDatabase db = getReadableDatabase();
        mAll_StrengthTable.deleteAllMyStrengthData(db);
    }

    public void insertMyStrengthList(String[] value) {
        SQLiteDatabase db = getReadableDatabase();
        mAll_StrengthTable.insertMyStrengthList(db, value);
    }

    //     Adding Strength Log
    public String addStrengthLog(String[] log_record) {

        SQLiteDatabase db = getReadableDatabase();
        // Returns the helper's String result for the inserted strength record.
        return mStrengthLogTable.addStrengthLog(db, log_record);
    }

    public String getStrengthIdByDescription(String description) {

        SQLiteDatabase db = getReadableDatabase();
        // Looks up an id by description in the strength catalogue.
        return mAll_StrengthTable.getStrengthIdByDescription(db, description);


    }

    // --------------- ---------- Get Strength Log Table ---------- ---------------- //

    public ArrayList<Strength_LogBean> getAllStrengthLog(String date) {

        SQLiteDatabase db = getReadableDatabase();
        // Overload filtered by date; the one below returns all strength log rows.
        return mStrengthLogTable.getAllStrengthLog(db, date);
    }

    public ArrayList<Strength_LogBean> getAllStrengthLog() {

        SQLiteDatabase db = getReadableDatabase();
        return mStrengthLogTable.getAllStrengthLog(db);
    }

    public int getStrengthLogTotalCount() {

        SQLiteDatabase db = getReadableDatabase();
        return mStrengthLogTable.getStrengthLogTotalCount(db);
    }

    public void deleteStrengthInfo(Strength_LogBean strengthLog) {

        SQLiteDatabase db = getReadableDatabase();
        // Calls the strength log helper's own deleteExerciseLog method, which shares its name with
        // the exercise log helper's method.
        mStrengthLogTable.deleteExerciseLog(db, strengthLog);

    }

    //    Deleting Strength Table
    public void deleteStrengthLogTable() {

        SQLiteDatabase db = getWritableDatabase();
        mStrengthLogTable.deleteStrengthLogTable(db);
    }


    // --------------- ---------- Get and Set Journal Table ---------- ---------------- //


    public void deleteJournalData(String journal_id) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes a single journal entry by id.
        mJournalTable.deleteJournalData(db, journal_id);
    }


    public ArrayList<JournalBean> getJournalData() {
        SQLiteDatabase db = getReadableDatabase();
        return mJournalTable.getJournalData(db);
    }


    public void updateJournalData(JournalBean journalBean) {

        SQLiteDatabase db = getWritableDatabase();
        // The whole JournalBean goes to the helper for the update.
        mJournalTable.updateJournalData(db, journalBean);
    }

    //    inserting journal data
    public String insertJournalData(JournalBean journalBean) {
        SQLiteDatabase db = getWritableDatabase();
        // The helper returns the new row id as a long; appending AppConstant.EMPTY_STRING turns it
        // into a String for callers.
        long ID = mJournalTable.insertJournalData(db, journalBean);
        return ID + AppConstant.EMPTY_STRING;
    }

    public JournalBean getJournalDataWithID(String journal_id) {
        SQLiteDatabase db = getReadableDatabase();
        // Reads one journal entry by id.
        return mJournalTable.getJournalDataWithID(db, journal_id);
    }


    public void updateJournalPic(String journalPic, String journalId) {

        SQLiteDatabase db = getWritableDatabase();
        // Updates only the picture for the given journal id.
        mJournalTable.updateJournalPic(db, journalPic, journalId);

    }


    // --------------- ---------- Get and Set New Bie Table ---------- ---------------- //

    public ArrayList<TodoReminderData> getTodoReminderData() {
        SQLiteDatabase db = getReadableDatabase();
        return mNewBieTable.getTodoReminderData(db);
    }


    public void updateTodoReminderData(TodoReminderData tData) {


        SQLiteDatabase db = getWritableDatabase();
        mNewBieTable.updateTodoReminderData(db, tData);
    }

    //insert data in the todo table of database
    public String insertTodoData(TodoReminderData tData) {
        SQLiteDatabase db = getWritableDatabase();
        // Same pattern as insertJournalData: the long row id is returned as a String.
        long ID = mNewBieTable.insertTodoData(db, tData);
        return ID + AppConstant.EMPTY_STRING;
    }

    public TodoReminderData getTodoReminderDataWithId(String todoId) {
        SQLiteDatabase db = getReadableDatabase();
        return mNewBieTable.getTodoReminderDataWithId(db, todoId);
    }


    public void deleteTodoReminderData(String todoId) {
        SQLiteDatabase db = getWritableDatabase();
        mNewBieTable.deleteTodoReminderData(db, todoId);
    }

    public void updateTodoReminderDataCompleted(String todo_cmp_date, String todo_notes, String todoId) {
        SQLiteDatabase db = getWritableDatabase();
        mNewBieTable.updateTodoReminderDataCompleted(db, todo_cmp_date, todo_notes, todoId);
    }


    // --------------- ---------- Get and Set Fav Recipe Table ---------- ---------------- //

    public ArrayList<RecipesList_Bean> getFavRecipeData() {
        SQLiteDatabase db = getReadableDatabase();
        // Favourite recipes are read through mFavRecipesTable.
        return mFavRecipesTable.getFavRecipeData(db);
    }

    public void deletefavRecipe(String id) {
        SQLiteDatabase db = getWritableDatabase();
        mFavRecipesTable.deletefavRecipe(db, id);
    }


    //    inserting FavRecipeData in insertFavRecipeData table
    public String insertFavRecipeData(RecipesList_Bean recipesListBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the helper's String result for the inserted favourite.
        return mFavRecipesTable.insertFavRecipeData(db, recipesListBean);
    }

    //Check Favourite data
    public boolean CheckfavRecipeByID(String fav_id) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns whether the helper finds a favourite with that id.
        return mFavRecipesTable.CheckfavRecipeByID(db, fav_id);
    }

    //    GetAll Table count
    public int getAllFavRecipeDataCount() {
        SQLiteDatabase db = getReadableDatabase();
        return mFavRecipesTable.getAllFavRecipeDataCount(db);
    }

    //    Deleting fav_recipetable
    public void deletefavRecipeTable() {
        SQLiteDatabase db = getReadableDatabase();
        mFavRecipesTable.deletefavRecipeTable(db);
    }


    // --------------- ---------- Get and Set Vitamin Table ---------- ---------------- //


    public ArrayList<VitaminReminderData> getVitaminReminderData() {
        SQLiteDatabase db = getReadableDatabase();
        // The no-argument overload returns a list; the String overload further down returns a
        // single reminder by id.
        return mVitaminTable.getVitaminReminderData(db);
    }


    public String[] getAllDifferReminderIdArray() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the array of reminder ids built by mVitaminTable.
        return mVitaminTable.getAllDifferReminderIdArray(db);
    }


    public void deleteAlarmData(String reminderId, String alarmId) {

        SQLiteDatabase db = getWritableDatabase();
        // Overload taking an alarm id, which calls deleteAlarmData; the single-argument version
        // below calls deleteAllAlarms for the reminder instead.
        mVitaminTable.deleteAlarmData(db, reminderId, alarmId);

    }

    public void deleteAlarmData(String reminderId) {

        SQLiteDatabase db = getWritableDatabase();
        mVitaminTable.deleteAllAlarms(db, reminderId);

    }

    public void deleteAllTableOfVitamin() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears the vitamin data through a single helper call.
        mVitaminTable.deleteAllTableOfVitamin(db);

    }

    public void deleteProductData(String reminderId, String productId) {

        SQLiteDatabase db = getWritableDatabase();
        // Deletes one product of one reminder.
        mVitaminTable.deleteProductData(db, reminderId, productId);
    }

    public void deleteProductByReminderId(String reminderId) {

        SQLiteDatabase db = getWritableDatabase();
        mVitaminTable.deleteProductByReminderId(db, reminderId);
    }

    public void insertAlarmsData(AlarmDataModal alarms) {

        SQLiteDatabase db = getWritableDatabase();
        // The AlarmDataModal overload writes through mVitaminTable; the NewAlarmDataBean overload
        // further down writes through newReminderTable. The argument type decides which one runs.
        mVitaminTable.insertAlarmsData(db, alarms);
    }


    public void insertProductData(ArrayList<ProductModalData> productDataList) {

        SQLiteDatabase db = getWritableDatabase();
        // Three product inserts share one list type and differ only in the helper method called:
        // insertProductData, insertServerProductData and insertOldProductData.
        mVitaminTable.insertProductData(db, productDataList);
    }

    public void insertServerProductData(ArrayList<ProductModalData> productDataList) {

        SQLiteDatabase db = getWritableDatabase();
        mVitaminTable.insertServerProductData(db, productDataList);
    }

    public void insertOldProductData(ArrayList<ProductModalData> productDataList) {

        SQLiteDatabase db = getWritableDatabase();
        mVitaminTable.insertOldProductData(db, productDataList);
    }


    public long insertReminderData(VitaminReminderData reminderData) {

        SQLiteDatabase db = getWritableDatabase();
        // Returns the helper's long result; the server variant below returns nothing.
        return mVitaminTable.insertReminderData(db, reminderData);

    }

    public void insertServerReminderData(VitaminReminderData reminderData) {

        SQLiteDatabase db = getWritableDatabase();
        mVitaminTable.insertServerReminderData(db, reminderData);

    }


    // get Product Data for Selected Product
    public ProductModalData getSelectedProductData(String productId) {

        SQLiteDatabase db = getReadableDatabase();
        // Looks a product up by id alone; the New variant below also matches the reminder id.
        return mVitaminTable.getSelectedProductData(db, productId);
    }

    // get Product Data for Selected Product
    public ProductModalData getSelectedProductDataNew(String productId, String reminderId) {

        SQLiteDatabase db = getReadableDatabase();
        return mVitaminTable.getSelectedProductDataNew(db, productId, reminderId);
    }


    public void updateReminderData(VitaminReminderData vitaminReminderData) {

        SQLiteDatabase db = getWritableDatabase();
        // The VitaminReminderData overload updates through mVitaminTable; the NewReminderBean
        // overload further down updates through newReminderTable.
        mVitaminTable.updateReminderData(db, vitaminReminderData);
    }


    //    Deleting oldProductTable
    public void deleteOldProductTable() {

        SQLiteDatabase db = getWritableDatabase();
        // deleteOldProductTable and deleteProductTable call two different helper methods on
        // mVitaminTable.
        mVitaminTable.deleteOldProductTable(db);
    }

    //    Deleting productTable
    public void deleteProductTable() {

        SQLiteDatabase db = getWritableDatabase();
        mVitaminTable.deleteProductTable(db);
    }


    //    Get Old  Product Table Data Count
    public int getOldProductTotalCount() {

        SQLiteDatabase db = getWritableDatabase();
        // Returns the count kept by the old product table.
        return mVitaminTable.getOldProductTotalCount(db);
    }


    //for deleting the reminder by reminder id
    public void deleterReminderData(String reminderId) {

        SQLiteDatabase db = getWritableDatabase();
        // Deletes a reminder by id through mVitaminTable; deleterNewReminderData does the same
        // through newReminderTable.
        mVitaminTable.deleterReminderData(db, reminderId);
    }


    //Get all data from Alaram Table for given reminder id
    public ArrayList<AlarmDataModal> getVitaminAlarmData(String reminderId) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns every alarm row stored for the reminder id.
        return mVitaminTable.getVitaminAlarmData(db, reminderId);
    }


    //Get all data from Reminder Table for given reminder id

    public VitaminReminderData getVitaminReminderData(String reminderId) {
        SQLiteDatabase db = getReadableDatabase();
        // Reads one reminder by id from mVitaminTable.
        return mVitaminTable.getVitaminReminderData(db, reminderId);
    }

    public ArrayList<TodoReminderData> getCompletedTodoReminderData() {
        SQLiteDatabase db = getReadableDatabase();
        return mNewBieTable.getCompletedTodoReminderData(db);
    }

    public void updateDueDateAlarmId(String todoId) {

        SQLiteDatabase db = getWritableDatabase();
        mNewBieTable.updateDueDateAlarmId(db, todoId);
    }

    public ArrayList<Integer> getAllAlarmsID() {
        SQLiteDatabase db = getWritableDatabase();
        // Alarm ids come from mVitaminTable here; getAllOtherAlarmsID below collects them from
        // newReminderTable instead.
        return mVitaminTable.getAllAlarmsID(db);
    }

    public ArrayList<Integer> getAllOtherAlarmsID() {
        SQLiteDatabase db = getWritableDatabase();
        return newReminderTable.getAllOtherAlarmsID(db);
    }

    //for deleting the single alaram data
    public void deleteAlarmDataByAlramId(String reminderId, String selectedAlarmId) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes one alarm identified by both reminder id and alarm id.
        mVitaminTable.deleteAlarmDataByAlramId(db, reminderId, selectedAlarmId);
    }

    // Get Vitamin Reminder Table Data Count
    public int getVitaminReminderTotalCount() {

        SQLiteDatabase db = getWritableDatabase();
        // Counts vitamin reminders through mVitaminTable.
        return mVitaminTable.getVitaminReminderTotalCount(db);
    }


    // --------------- ---------- Methods for Measurement Table  ---------- ---------------- //
    public String insertMeasurementData(Measurement bean) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the helper's String result for the inserted measurement.
        return mMeasurementTable.insertMeasurementData(db, bean);

    }

    //  update measurement data
    public void updateMeasurementData(Measurement measurement, Context activity) {
        SQLiteDatabase db = getWritableDatabase();
        // Passes the caller's Context to the helper rather than the static mContext.
        mMeasurementTable.updateMeasurementData(db, measurement, activity);
    }

    //  update measurement table for size values if 0
    public void updateMeasurementDataWhenZero(Measurement measurement, String date, Context activity) {
        SQLiteDatabase db = getWritableDatabase();
        // Also passes the date and the caller's Context through to the helper.
        mMeasurementTable.updateMeasurementDataWhenZero(db, measurement, date, activity);
    }

    public void deletePreviousMeasurementData(String measurement_date) {

        SQLiteDatabase db = getWritableDatabase();
        // Deletes the measurement stored for the given date.
        mMeasurementTable.deletePreviousMeasurementData(db, measurement_date);
    }


    //Getting all data from table
    public Measurement getAllMeasurementByDate(String fetchDate) {
        // Goes through getDataBaseHandler(mContext) instead of calling getWritableDatabase
        // directly. Because the singleton is this object, the connection is the same; the call
        // also writes mContext back into itself.
        SQLiteDatabase db = DatabaseHandler.getDataBaseHandler(mContext).getWritableDatabase();
        return mMeasurementTable.getAllMeasurementByDate(db, fetchDate);
    }

    //Getting all data from table
    public ArrayList<Measurement> getAllMeasurementData() {
        SQLiteDatabase db = DatabaseHandler.getDataBaseHandler(mContext).getWritableDatabase();
        // Passes the static mContext to the helper, so the context used is the one
        // getDataBaseHandler last received.
        return mMeasurementTable.getAllMeasurementData(db, mContext);
    }


    //Getting all data from table
    public ArrayList<HashMap<String, String>> getAllMeasurementDateByDate() {
        SQLiteDatabase db = DatabaseHandler.getDataBaseHandler(mContext).getWritableDatabase();
        // Returns a list of string maps rather than beans, built by the helper.
        return mMeasurementTable.getAllMeasurementDateByDate(db, mContext);
    }


    //Getting all data from table
    public ArrayList<Measurement> getAllMeasurementForTotalLostCalc() {
        SQLiteDatabase db = DatabaseHandler.getDataBaseHandler(mContext).getWritableDatabase();
        // Same connection and context path as the measurement reads above.
        return mMeasurementTable.getAllMeasurementForTotalLostCalc(db, mContext);
    }

    //Getting measurement table count
    public int getMeasurementDataCount(String date) {
        SQLiteDatabase db = getWritableDatabase();
        // Count for a single date; the total over all dates is returned by
        // getMeasurementDataTotalCount below.
        return mMeasurementTable.getMeasurementDataCount(db, date);
    }

    //get first measurement data
    public Measurement getFirstMeasurementData() {
        SQLiteDatabase db = DatabaseHandler.getDataBaseHandler(mContext).getWritableDatabase();
        // First and last measurement reads both use the static mContext.
        return mMeasurementTable.getFirstMeasurementData(db, mContext);
    }

    //get last measurement data
    public Measurement getLastMeasurementData() {
        SQLiteDatabase db = DatabaseHandler.getDataBaseHandler(mContext).getWritableDatabase();
        return mMeasurementTable.getLastMeasurementData(db, mContext);
    }

    public int getMeasurementDataTotalCount() {
        SQLiteDatabase db = getWritableDatabase();
        return mMeasurementTable.getMeasurementDataTotalCount(db);
    }

    public void deleteMeasurementTable() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears measurement_new through its helper.
        mMeasurementTable.deleteMeasurementTable(db);
    }


    //----------------JOURNAL TABLE SIDE METHODS----------
    public int getJournalCount() {
        SQLiteDatabase db = getWritableDatabase();
        // Journal counts use the same helper as the journal methods above.
        return mJournalTable.getJournalCount(db);
    }

    public int getJournalCountForASpecificDate(String date) {
        SQLiteDatabase db = getWritableDatabase();
        return mJournalTable.getJournalCountForASpecificDate(db, date);
    }

    public JournalBean getJournalByDate(String date) {
        SQLiteDatabase db = getWritableDatabase();
        return mJournalTable.getJournalByDate(db, date);
    }

    public float getBowelMovementsByDate(String date) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns a float computed by the helper for the given date.
        return mJournalTable.getBowelMovementsByDate(db, date);
    }

    public ArrayList<JournalBean> getJournalDataForDataTransfer() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the journal list prepared by the helper for transfer.
        return mJournalTable.getJournalDataForDataTransfer(db);
    }

    public void insertJournalServerData(JournalBean dataBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Server rows are written through their own helper method, separate from
        // insertJournalData.
        mJournalTable.insertJournalServerData(db, dataBean);
    }

    public void deleteJournalTable() {
        SQLiteDatabase db = getWritableDatabase();
        mJournalTable.deleteJournalTable(db);
    }

    //---------------TODO TABLE SIDE METHODS-------
    public void deleteTodoReminderTable() {
        SQLiteDatabase db = getWritableDatabase();
        mNewBieTable.deleteTodoReminderTable(db);
    }

    public void insertServerTodoData(TodoReminderData tData) {
        SQLiteDatabase db = getWritableDatabase();
        mNewBieTable.insertServerTodoData(db, tData);
    }


    //------------Water Table side methods --------------//
    //get water table count
    public int getWaterTotalCount() {

        SQLiteDatabase db = getWritableDatabase();
        // Counts rows through mWaterTable, the older water helper; the new-water methods further
        // down use mTableWaterNew.
        return mWaterTable.getWaterTotalCount(db);
    }


    public ArrayList<NT_WaterBean> getTotalWaterList() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the older water helper's bean list.
        return mWaterTable.getTotalWaterList(db);
    }

    //--------------Food table side -------------------//
    public int getFoodDataCount() {
        SQLiteDatabase db = getWritableDatabase();
        // Counts MEAL_TABLE_2 rows through mMealTable2.
        return mMealTable2.getFoodDataCount(db);
    }

    //--------------Favourite food table side -------------------//
    public int getFavFoodDataCount() {
        SQLiteDatabase db = getWritableDatabase();
        // Counts favourites through favoriteMealTable.
        return favoriteMealTable.getFavFoodDataCount(db);
    }

    public void deleteWaterInfoByDate(String date) {

        SQLiteDatabase db = getWritableDatabase();
        // Deletes entries by date through the older water helper.
        mWaterTable.deleteWaterInfoByDate(db, date);
    }

    //Reminders on food
    public long insertReminderFoodData(NewFoodShowReminderBean reminderFoodData) {

        SQLiteDatabase db = getWritableDatabase();
        // Returns the helper's long result for the inserted food reminder.
        return newFoodReminderTable.insertReminderFoodData(db, reminderFoodData);

    }

    public void updateFoodReminderIsCompleted(String isCompleted, String reminderId, String foodId, String notificationTime) {
        SQLiteDatabase db = getWritableDatabase();
        // All four values are passed to the helper as strings.
        newFoodReminderTable.updateFoodReminderIsCompleted(db, isCompleted, reminderId, foodId, notificationTime);
    }

    public void deleteFoodReminderTable() {

        SQLiteDatabase db = getWritableDatabase();
        newFoodReminderTable.deleteFoodReminderTable(db);

    }

    public void deleteFoodVitaminReminderByDate(String reminderId) {
        SQLiteDatabase db = getWritableDatabase();
        // Despite the method's name, only a reminder id is passed to the helper.
        newFoodReminderTable.deleteFoodVitaminReminderByDate(db, reminderId);
    }


    public ArrayList<NewFoodShowReminderBean> getAllFoodReminderData(String isQuickWeb) {
        SQLiteDatabase db = getReadableDatabase();
        // The isQuickWeb string is passed to the helper unchanged.
        return newFoodReminderTable.getAllFoodReminderData(db, isQuickWeb);
    }

    public String[] getAllDifferReminderId() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the array of reminder ids built by newFoodReminderTable.
        return newFoodReminderTable.getAllDifferReminderId(db);
    }


    //New Reminder table

    public long insertReminderData(NewReminderBean reminderData) {

        SQLiteDatabase db = getWritableDatabase();
        // Overload for NewReminderBean. The VitaminReminderData overload above writes through
        // mVitaminTable instead, so the argument type selects the table.
        return newReminderTable.insertReminderData(db, reminderData);

    }

    public ArrayList<NewReminderBean> getVitaminReminderDataByReminderType(String reminderType) {
        SQLiteDatabase db = getReadableDatabase();
        // Filters new_reminder_table rows by the given reminder type.
        return newReminderTable.getVitaminReminderDataByReminderType(db, reminderType);
    }

    public ArrayList<NewReminderBean> getProteinReminders() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the list built by the helper's getProteinReminders.
        return newReminderTable.getProteinReminders(db);
    }


    public void insertAlarmsData(NewAlarmDataBean alarmData) {

        SQLiteDatabase db = getWritableDatabase();
        newReminderTable.insertAlarmsData(db, alarmData);
    }


    //Get all data from Reminder Table for given reminder id

    public NewReminderBean getVitaminReminderDataByReminderID(String reminder_id) {
        SQLiteDatabase db = getReadableDatabase();
        // Reads one reminder by id from newReminderTable.
        return newReminderTable.getVitaminReminderDataByReminderID(db, reminder_id);
    }

    //Get all data from Alaram Table for given reminder id
    public ArrayList<NewAlarmDataBean> getNewVitaminAlarmData(String reminder_id) {
        SQLiteDatabase db = getReadableDatabase();
        // Named getNewVitaminAlarmData, but it calls the helper's getVitaminAlarmData.
        return newReminderTable.getVitaminAlarmData(db, reminder_id);
    }


    //for deleting the single alaram data
    public void deleteNewAlarmDataByAlramId(String reminderId, String selectedAlarmId) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes one alarm from newReminderTable by reminder id and alarm id.
        newReminderTable.deleteAlarmDataByAlramId(db, reminderId, selectedAlarmId);
    }

    public void deleteNewAlarmData(String reminderId) {

        SQLiteDatabase db = getWritableDatabase();
        // Deletes every alarm of the reminder through newReminderTable.
        newReminderTable.deleteAllAlarms(db, reminderId);

    }

    //for deleting the reminder by reminder id
    public void deleterNewReminderData(String reminderId) {

        SQLiteDatabase db = getWritableDatabase();
        // Deletes the reminder by id through newReminderTable.
        newReminderTable.deleterReminderData(db, reminderId);
    }

    public void updateReminderData(NewReminderBean vitaminReminderData) {

        SQLiteDatabase db = getWritableDatabase();
        newReminderTable.updateReminderData(db, vitaminReminderData);
    }


    // Get other Reminder Table Data Count
    public int getOtherReminderTotalCount() {

        SQLiteDatabase db = getWritableDatabase();
        // Counts rows through newReminderTable.
        return newReminderTable.getOtherReminderTotalCount(db);
    }

    public ArrayList<NewReminderBean> getAllOtherReminderData() {
        SQLiteDatabase db = getReadableDatabase();
        return newReminderTable.getAllOtherReminderData(db);
    }

    public void deleteAllTableOfOtherReminders() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears the other-reminder data through a single helper call.
        newReminderTable.deleteAllTableOfOtherReminders(db);

    }

    public void insertServerReminderData(NewReminderBean reminderData) {

        SQLiteDatabase db = getWritableDatabase();
        newReminderTable.insertServerReminderData(db, reminderData);

    }

    //------------new Water Table side methods --------------//
    //get water table count
    public int getCNewWaterTotalCount() {

        SQLiteDatabase db = getWritableDatabase();
        // The C-prefixed water methods all go through mTableWaterNew.
        return mTableWaterNew.getWaterTotalCount(db);
    }


    public ArrayList<NewWaterBean> getCTotalNewWaterList() {
        SQLiteDatabase db = getReadableDatabase();
        return mTableWaterNew.getTotalWaterList(db);
    }

    public void deleteCNewWaterTable() {
        SQLiteDatabase db = getWritableDatabase();
        mTableWaterNew.deleteWaterTable(db);
    }

    // add water data in table
    public String addCWater(NewWaterBean waterBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the helper's String result for the inserted water bean.
        return mTableWaterNew.insertWater(db, waterBean);
    }

    //get Water obj from date================
    public NewWaterBean getCNewWaterObj(String date) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the water bean for the given date.
        return mTableWaterNew.getWaterByDate(db, date);
    }

    //Update water table
    public void updateCNewWaterTable(NewWaterBean waterBean) {
        try {
            // The only write wrapper here that catches exceptions: a failure is printed and the
            // update is skipped silently.
            SQLiteDatabase db = getWritableDatabase();
            mTableWaterNew.updateWaterTable(db, waterBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //delete water info
    public void deleteCNewWaterInfo(NewWaterBean waterBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes the entry described by the given bean.
        mTableWaterNew.deleteWaterInfo(db, waterBean);
    }

    public ArrayList<NewWaterBean> getLatestDateWaterList() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the helper's latest-date list.
        return mTableWaterNew.getLatestDateWaterList(db);
    }


    //Favourite meal table
    public void insertFavoriteMeal(NT_FoodBean foodBean, String type) {
        SQLiteDatabase db = getReadableDatabase();
        // The type argument is stored with the food through favoriteMealTable.
        favoriteMealTable.insertFavoriteMeal(db, foodBean, type);
    }


    public void insertFavoriteMealOptimized(JSONArray[] jsonArray) {

        SQLiteDatabase db = getReadableDatabase();
        // Takes an array of JSONArray and passes it to the helper's batch insert unchanged.
        favoriteMealTable.insertFavoriteMealOptimized(db, jsonArray);
    }

    public void updateServerIdForOldFavData(String OLD_FOOD_ID, String SERVER_Id) {

        SQLiteDatabase db = getReadableDatabase();
        // Attaches a server id to the favourite matched by the old food id.
        favoriteMealTable.updateServerIdForOldFavData(db, OLD_FOOD_ID, SERVER_Id);
    }


    public void deleteFavoriteMeal(String food_id, String type) {
        SQLiteDatabase db = getReadableDatabase();
        // A favourite is identified by food id and type together, here and in isFavouriteMeal
        // below.
        favoriteMealTable.deleteFavoriteMeal(db, food_id, type);
    }

    public void deleteFavFoodTable() {
        SQLiteDatabase db = getReadableDatabase();
        favoriteMealTable.deleteFavFoodTable(db);
    }

    public ArrayList<NT_FoodBean> getFavoriteMealByDifrItemID() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the favourite list grouped by the helper.
        return favoriteMealTable.getFavoriteMealByDifrItemID(db);
    }

    public ArrayList<NT_FoodBean> getAllFavoriteMealDATA() {
        SQLiteDatabase db = getReadableDatabase();
        return favoriteMealTable.getAllFavoriteMealDATA(db);
    }

    public boolean isFavouriteMeal(String food_id, String type) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns whether the helper finds a favourite with that food id and type.
        return favoriteMealTable.isFavouriteMeal(db, food_id, type);
    }


    //    <<<<<<<<<<<<<<<<<< ------------Custom Meal Table side methods ------------>>>>>>>>>>>>>>>>>>>>>>>>>>>
    public void deleteRecipeByServerId(String serverId) {
        SQLiteDatabase db = getWritableDatabase();
        // The server id is passed to the helper's deleteRecipeById.
        myRecipeTable.deleteRecipeById(db, serverId);
    }

    public ArrayList<NT_FoodBean> fetchAllMyRecipe() {
        SQLiteDatabase db = getReadableDatabase();

        // Reads through myRecipeTable's FetchMyRecipe.
        return myRecipeTable.FetchMyRecipe(db);
    }

    public ArrayList<NT_FoodBean> getAllMealObjListForRecent() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the recent-food list built by mMealTable2.
        return mMealTable2.getAllMealObjListForRecent(db);

    }

    public void updateMealRecentFoodFlag(String MEAL_ID, String NO) {
        SQLiteDatabase db = getReadableDatabase();
        // The flag value NO is passed as a String with the meal id.
        mMealTable2.updateMealRecentFoodFlag(db, MEAL_ID, NO);
    }


    public ArrayList<NT_FoodBean> getAllMealObjList(String startDate, String endDate) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the list for the date range from mMealTable2.
        return mMealTable2.getAllMealObjList(db, startDate, endDate);
    }



//    <<<<<<<<<<<<<<<<<   ----------Methods for New Meal------------  >>>>>>>>>>>>>>>>>>>>>>>>>>

    public void addNewNutDetail(NT_FoodBean foodBean, Context context) {
        SQLiteDatabase db = getWritableDatabase();
        // Writes into MY_NUT_NEW through mNewNutMealTable, passing the caller's Context.
        mNewNutMealTable.addFood(db, foodBean, context);
    }

    public ArrayList<NT_FoodBean> getAllNewMealObjList(String startDate, String endDate) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns MY_NUT_NEW rows for the date range.
        return mNewNutMealTable.getAllMealObjList(db, startDate, endDate);
    }

    public void deleteNewNutFoodInfo(NT_FoodBean foodBean) {
        SQLiteDatabase db = getWritableDatabase();
        mNewNutMealTable.deleteFoodInfo(db, foodBean);
    }

    public void deleteNutDetailTableData() {
        SQLiteDatabase db = getWritableDatabase();
        mNewNutMealTable.deleteNutDetailTableData(db);
    }


    public void insertCancelReminderData(CancelAlarmBean alarmData) {

        SQLiteDatabase db = getWritableDatabase();
        // Stores cancellation data for an alarm.
        cancelAlarmTable.insertCancelReminderData(db, alarmData);
    }


    public String getCancelAlarmTimeInMilli(String reminderId, String selectedAlarmId) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns a time as a String for the given reminder and alarm ids.
        return cancelAlarmTable.getCancelAlarmTimeInMilli(db, reminderId, selectedAlarmId);
    }

    public void updateCancelAlarmData(String reminderId, String gmtTime, String selectedAlarmId) {
        SQLiteDatabase db = getWritableDatabase();
        // The arguments reach the helper in the same order they arrive: reminder id, GMT time,
        // alarm id.
        cancelAlarmTable.updateCancelAlarmData(db, reminderId, gmtTime, selectedAlarmId);
    }


    //delete the individual record on the basis of reminderID and alaramId
    public void deleteCancelAlarmData(String reminderId, String alarmId) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes one record matched by reminder id and alarm id.
        cancelAlarmTable.deleteCancelAlarmData(db, reminderId, alarmId);

    }

    //delete by reminder ID only
    public void deleteCancelAlarms(String reminderId) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every record for the reminder id.
        cancelAlarmTable.deleteCancelAlarms(db, reminderId);
    }

    public void deleteCancelAlarmTable() {
        SQLiteDatabase db = getWritableDatabase();
        cancelAlarmTable.deleteCancelAlarmTable(db);

    }

    // -----------------------------------------------My Group Table side methods--------------------------------------

    public void insertMyGroup(List<MyGroupBean> myGroupBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Writes the whole list of groups in one helper call.
        myGroupTable.insertMyGroup(db, myGroupBean);
    }

    public int getUnreadCount(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the unread count for the group id.
        return myGroupTable.getUnreadCount(db, id);
    }

    public void updateUnreadCount(String id, String count) {
        SQLiteDatabase db = getWritableDatabase();
        // The new count is passed as a String.
        myGroupTable.updateUnreadCount(db, id, count);
    }


    public List<MyGroupBean> getMyGroupDetails() {
        SQLiteDatabase db = getWritableDatabase();
        return myGroupTable.getMyGroupDetails(db);
    }

    public void deleteMyGroupTable() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears the group table; deleteMyGroupTableByGroupID below removes a single group.
        myGroupTable.deleteMyGroupTable(db);
    }

    public void deleteMyGroupTableByGroupID(String groupID) {
        SQLiteDatabase db = getWritableDatabase();
        myGroupTable.deleteMyGroupTableByGroupID(db, groupID);
    }

    public String getGroupName(String GroupId) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the group name for the id.
        return myGroupTable.getGroupName(db, GroupId);
    }

    public String getGroupAdminId(String GroupId) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the admin id for the group.
        return myGroupTable.getGroupAdminId(db, GroupId);
    }

    public void updateGroupName(String GroupName, String groupId) {
        SQLiteDatabase db = getWritableDatabase();
        // Renames the group with the given id.
        myGroupTable.updateGroupName(db, GroupName, groupId);
    }


    public int getTotalUnreadCount() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the unread total summed by the helper.
        return myGroupTable.getTotalUnreadCount(db);
    }

    /**
     * The only synchronized instance method here, so concurrent calls to it are serialised on this
     * handler. The other wrappers rely only on the shared connection.
     */
    public synchronized int getGroupCount() {
        SQLiteDatabase db = getWritableDatabase();
        return myGroupTable.getGroupCount(db);
    }

    //----------------------------------------------- User chat table start--------------------------------------

    public boolean addChatMessage(GroupMsgBean chatBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the helper's boolean result for storing the message.
        return groupMessageTable.addChatMessage(db, chatBean);
    }

    public void deleteGroupMSGTable() {
        SQLiteDatabase db = getWritableDatabase();
        groupMessageTable.deleteGroupMSGTable(db);
    }


    public List<GroupMsgBean> getGroupMessagesByLimit(String limit) {
        SQLiteDatabase db = getWritableDatabase();
        // The limit is passed as a String to the helper.
        return groupMessageTable.getGroupMessagesByLimit(db, limit);
    }

    public void updateProfilePic(String pic, String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Updates the stored picture for the given member id.
        groupMessageTable.updateProfilePic(db, pic, id);
    }

    public void updateUserName(String name, String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Updates the stored name for the given member id.
        groupMessageTable.updateUserName(db, name, id);
    }

    public String getMemberImage(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the image stored for the member id.
        return groupMessageTable.getMemberImage(db, id);
    }


    public int getChatCount(String groupId) {
        SQLiteDatabase db = getWritableDatabase();
        // Counts messages for the group id.
        return groupMessageTable.getChatCount(db, groupId);
    }


    // -----------------------------------------------Invite member Table side methods--------------------------------------

    public void addInvitationEntry(ArrayList<String[]> InviteMember) {
        SQLiteDatabase db = getWritableDatabase();
        // Each String array is one invitation entry, in the layout used by inviteMemberTable.
        inviteMemberTable.addInvitationEntry(db, InviteMember);
    }

    public void deleteInvitationTable() {
        SQLiteDatabase db = getWritableDatabase();
        inviteMemberTable.deleteInvitationTable(db);
    }


    public ArrayList<String[]> getMemberInvitationDetails() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the entries in the same String array form.
        return inviteMemberTable.getMemberInvitationDetails(db);
    }

    public void deleteMemberEntryByInvitationID(String invitationID) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes a single entry by invitation id.
        inviteMemberTable.deleteMemberEntryByInvitationID(db, invitationID);
    }

    public int getMemberInvitationCount() {
        SQLiteDatabase db = getWritableDatabase();
        return inviteMemberTable.getMemberInvitationCount(db);
    }

    //-----------------------------------------------Notification Table side methods--------------------------------------

    public void insertNotification(GroupNotificationBean notificationBean) {
        SQLiteDatabase db = getWritableDatabase();
        // Stores a notification bean through notificationTable.
        notificationTable.insertNotification(db, notificationBean);
    }

    public void deleteNotificationTable() {
        SQLiteDatabase db = getWritableDatabase();
        notificationTable.deleteNotificationTable(db);
    }

    public int getNotificationGroupCount() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the count computed by the helper.
        return notificationTable.getNotificationGroupCount(db);
    }

    public List<GroupNotificationBean> getLatestNotification() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the notification list built by the helper.
        return notificationTable.getLatestNotification(db);
    }


//    <<============================================ Vitamin Schedule Table Data ==============>>

    public void insertVitaminScheduleData(VitaminScheduleData vitaminScheduleData) {

        SQLiteDatabase db = getWritableDatabase();
        // Inserts through the schedule helper's insertServerReminderData.
        vitaminScheduleTable.insertServerReminderData(db, vitaminScheduleData);
    }

    public ArrayList<VitaminScheduleData> getVitaminScheduleData() {
        SQLiteDatabase db = getWritableDatabase();
        // Reads every schedule through the schedule helper's getVitaminReminderData; the overload
        // taking an id is used by getVitaminScheduleById below.
        return vitaminScheduleTable.getVitaminReminderData(db);
    }

//    <<============================================ Vitamin Reminder DATA Table ==============>>

    public void insertVitaminData(NT_FoodBean vitaminData, String schedule_id) {
        SQLiteDatabase db = getWritableDatabase();
        // Stores the vitamin food under the given schedule id in vitamin_reminder_data.
        vitaminReminderDataTable.addVitaminFood(db, vitaminData, schedule_id);
    }

    public void updateVitaminData(NT_FoodBean vitaminData, String Schedule_id) {
        SQLiteDatabase db = getWritableDatabase();
        // Updates the vitamin food for the given schedule id.
        vitaminReminderDataTable.updateVitaminFood(db, vitaminData, Schedule_id);
    }

    public void updateVitaminFoodBasedOnServerId(NT_FoodBean vitaminData, String ServerId) {
        SQLiteDatabase db = getWritableDatabase();
        // Same update, matched by server id instead of schedule id.
        vitaminReminderDataTable.updateVitaminFoodBasedOnServerId(db, vitaminData, ServerId);
    }

    public void deleteVitaminFoodBasedForeignKey(String schedulID) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every vitamin food stored under the schedule id.
        vitaminReminderDataTable.deleteVitaminFoodBasedForeignKey(db, schedulID);
    }

    public void deleteVitaminFoodBasedOnId(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes a single vitamin food by its own id.
        vitaminReminderDataTable.deleteVitaminFoodBasedOnId(db, id);
    }


    public ArrayList<NT_FoodBean> getVitaminFoodList(String Schedule_Id) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the foods stored under the schedule id.
        return vitaminReminderDataTable.getVitaminFoodListByID(db, Schedule_Id);
    }

    public ArrayList<NT_FoodBean> getAllVitaminFoodList() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns every vitamin food row.
        return vitaminReminderDataTable.getAllVitaminFoodList(db);
    }

//    <<============================================ Vitamin Table TABLE FUNCTION ==============>>


    public void deleteVitaminReminderTable() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears vitamin_reminder_data through its helper.
        vitaminReminderDataTable.deleteVitaminReminderTable(db);
    }

    public boolean doesItemExistsBasedOnServerID(String serverId) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns whether the helper finds a row with that server id.
        return vitaminReminderDataTable.doesItemExistsBasedOnServerID(db, serverId);
    }

//    <<============================================ Vitamin Schedule  TABLE FUNCTION ==============>>

    public void deleteVitaminScheduleTable() {

        SQLiteDatabase db = getWritableDatabase();
        // Clears the schedule table through its helper.
        vitaminScheduleTable.deleteScheduleTable(db);
    }

    public VitaminScheduleData getVitaminScheduleById(String Schedule_Id) {

        SQLiteDatabase db = getWritableDatabase();
        // Single-schedule lookup by id through the schedule helper's String overload.
        return vitaminScheduleTable.getVitaminReminderData(db, Schedule_Id);
    }

    public void deleteScheduleData(String reminderId) {

        SQLiteDatabase db = getWritableDatabase();
        // Deletes the schedule row for the given id.
        vitaminScheduleTable.deleterScheduleData(db, reminderId);
    }

    public void updateScheduleData(VitaminScheduleData vitaminScheduleData) {

        SQLiteDatabase db = getWritableDatabase();
        // The whole VitaminScheduleData bean goes to the helper for the update.
        vitaminScheduleTable.updateScheduleData(db, vitaminScheduleData);
    }
    // <<==============================================================================================================>>



    /*
     * Methods for custom meal section Table :: meal_section_table
     */
    public void deleteAllCustomMealData() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears meal_section_table through mMealSectionTable.
        mMealSectionTable.deleteAllData(db);
    }

    public ArrayList<CustomizedMeal> getMealSectionList(Boolean isSelected) {
        SQLiteDatabase db = getWritableDatabase();
        // The Boolean is boxed, so a null can reach the helper unchanged; the helper decides how
        // it filters.
        return mMealSectionTable.getCustomMealSectionList(db, isSelected);
    }

    public void addCustomMealSectionItem(CustomizedMeal customizedMeal) {
        SQLiteDatabase db = getWritableDatabase();
        // Adds a custom meal section bean.
        mMealSectionTable.insertCustomMealSection(db, customizedMeal);
    }

    public void editCustomMealSectionItem(CustomizedMeal customizedMeal) {
        SQLiteDatabase db = getWritableDatabase();
        // Edits the section described by the bean.
        mMealSectionTable.editCustomMealSection(db, customizedMeal);
    }

    public void deleteCustomMealSectionItem(String meal_type) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes the section matched by meal type.
        mMealSectionTable.deleteCustomMealSection(db, meal_type);
    }
    //--------------------------------------End of custom meal section-------------------------------------------------------------------------------


    /*
     * Methods for Vitamin reminders Table :: REMINDERS_TABLE
     */

    public ArrayList<ReminderData> getAllVitaminReminderData() {
        SQLiteDatabase db = getWritableDatabase();
        // Returns whatever the helper's getTodayAllReminders produces from REMINDERS_TABLE.
        return mVitaminReminderTable.getTodayAllReminders(db);
    }

    public void deleteAllVitaminReminderData() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears REMINDERS_TABLE through its helper.
        mVitaminReminderTable.deleteAllData(db);
    }

    public void addVitaminReminder(ReminderData reminderData) {
        SQLiteDatabase db = getWritableDatabase();
        // Adds one reminder bean to REMINDERS_TABLE.
        mVitaminReminderTable.insertVitaminReminder(db, reminderData);
    }

    public void updateVitaminTakenTime(ReminderData reminderData) {
        SQLiteDatabase db = getWritableDatabase();
        // Updates the taken time carried in the bean.
        mVitaminReminderTable.updateVitaminTakenTime(db, reminderData);
    }

    public String getVitaminTakenTime(String remiderId) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the taken time for the given reminder id.
        return mVitaminReminderTable.getVitaminTakenTime(db, remiderId);
    }

    public ArrayList<String> getAllTakenScheduleIds() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the schedule ids collected by the helper.
        return mVitaminReminderTable.getAllTakenScheduleIds(db);
    }


    //--------------------------------------End of vitamin reminders section-------------------------------------------------------------------------------


    public void insertAdItem(Ads ad) {

        SQLiteDatabase db = getWritableDatabase();
        // Stores one ad through mTable_AdNew.
        mTable_AdNew.insertAdData(db, ad);

    }

    public ArrayList<Ads> getAdsList(String type) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the ads of the given type.
        return mTable_AdNew.getAdsData(db, type);
    }

    public void deleteAdTableData() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears New_Ad_table through its helper.
        mTable_AdNew.deleteAdTable(db);
    }


    private boolean checkColumnExistOrNot(SQLiteDatabase db, String table_name, String column_name) {

        Cursor dbCursor = db.rawQuery("SELECT * FROM " + table_name, null);

        int result = dbCursor.getColumnIndex(column_name);

        dbCursor.close();
        if (result == -1) {
            return true;
        }
        return false;
    }

    private boolean doesColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean columnExists = false;

        try {
            // Query the table's columns using PRAGMA statement
            String query = "PRAGMA table_info(" + tableName + ")";
            cursor = db.rawQuery(query, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String currentColumnName = cursor.getString(cursor.getColumnIndex("name"));
                    // equals is case-sensitive: a column stored as NF_CALCIUM would not match a
                    // lookup for nf_calcium.
                    if (currentColumnName != null && currentColumnName.equals(columnName)) {
                        columnExists = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // a failed lookup counts as a missing column
        } finally {
            // Close the cursor to avoid resource leaks
            if (cursor != null) {
                // Closed in finally so the cursor is released even when the lookup throws.
                cursor.close();
            }
        }

        return columnExists;
    }

    public void insertFoodStreak(String date, String status, int streakValue) {
        SQLiteDatabase db = getWritableDatabase();
        // Stores the streak value with its date and status text.
        foodStreakTable.insertStreak(db, date, status, streakValue);
    }

    public int getFoodStreakByDate(String date) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns the streak stored for the date as an int, as computed by the helper.
        return foodStreakTable.getStreakForDate(db, date);
    }


    public void deleteFoodStreakTable() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears FoodLogStreaks through its helper.
        foodStreakTable.deleteTable(db);
    }

}
