/*
 * Keeps a local SQLite store of chemical reference data (elements, cations, anions and their
 * pairings with a solubility value) and answers lookups against it. DatabaseHelper creates the
 * four tables and fills them from four bundled XML resources the first time the file is opened,
 * and rebuilds them whenever DB_VERSION changes. After open() sets the shared handle mDB, every
 * query method reads it, copies the first matching row (or, for cations, the best-matching rows)
 * into one of the plain inner holder classes, closes the cursor and returns null when nothing
 * matches. Element can also show itself as a dialog card with links to more detail.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DB {
    /**
     * Tag under which every debug and error message from this class is logged, including the row
     * dumps written by logCursor.
     */
    static final String LOG_TAG = "dbLogs";
    public static final String TABLE_ELEMENTS = "elements";
    public static final String TABLE_CATIONS = "cations";
    public static final String TABLE_ANIONS = "anions";
    public static final String TABLE_ENTITIES = "entities";
    private static final String DB_NAME = "chemical.db";
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops and
     * refills every table from the XML resources.
     */
    private static final int DB_VERSION = 3;
    private final Context mCtx;
    private DatabaseHelper mDBHelper;
    /**
     * Stays null until open() runs, so every query method assumes open() was called first and
     * fails with a NullPointerException otherwise.
     */
    private SQLiteDatabase mDB;

    DB(Context ctx) {
        mCtx = ctx;
    }

    // Returns all cations whose symbol covers the longest part of the given formula
    public ArrayList<Cation> checkCation(String str) {
        // len counts how many characters of str all occurrences of Symbol take up, e.g. str "NaCl"
        // and Symbol "Na": replace gives "Cl", so len = 4 - 2 = 2. The where clause drops symbols
        // that do not occur at all, and the order puts the longest coverage first, breaking ties
        // by higher OxiDegree. str is bound three times as a parameter, but its length is spliced
        // in as a number.
        String query = "select *, (" + str.length() + " - length(replace(?, Symbol, ''))) as len from " + TABLE_CATIONS +
                " where not (replace(?, Symbol, '')=?) order by len desc, OxiDegree desc";

        Cursor c = mDB.rawQuery(query, new String[]{str, str, str});
        ArrayList<Cation> cations = null;
        if (c != null) {
            if (c.moveToFirst()) {
                // Column 4 is the computed len, since the cations table has four columns (_id,
                // Symbol, Name, OxiDegree). The first row holds the largest len, and it becomes
                // the bar that the following rows must match.
                int modulus = c.getInt(4);
                cations = new ArrayList<>();
                do {
                    // Rows come sorted by len descending, so the first row with a smaller len ends
                    // the scan. Only the tied best matches are returned, e.g. two cations with the
                    // same symbol and different OxiDegree.
                    if (c.getInt(4) == modulus){
                        Cation cation = new Cation();
                        cation.id = c.getInt(0);
                        cation.Symbol = c.getString(1);
                        cation.Name = c.getString(2);
                        cation.OxiDegree = c.getInt(3);
                        cations.add(cation);
                    }
                    else
                        break;
                } while (c.moveToNext());
            }
            c.close();
        } else
            Log.d(LOG_TAG, "Cursor is null");
        // Null, not an empty list, when no cation symbol occurs in str.
        return cations;
    }

    public Anion checkAnion(String str) {
        // Same coverage measure as checkCation, here named l, but a symbol equal to the whole
        // input is excluded, so only a strict part of str can match. Ties are broken by the higher
        // ElNeg.
        String query = "select *, (" + str.length() + " - length(replace(?, Symbol, ''))) as l from " + TABLE_ANIONS +
                " where not (replace(?, Symbol, '')=?) and not Symbol = ? order by l desc, ElNeg desc";


        Cursor c = mDB.rawQuery(query, new String[]{str, str, str, str});
        Anion anion = null;
        if (c != null) {
            // Only the top row is read, so among anions with equal coverage the one with the
            // highest ElNeg wins.
            if (c.moveToFirst()) {
                anion = new Anion();
                anion.id = c.getInt(0);
                anion.Symbol = c.getString(1);
                anion.Name = c.getString(2);
                anion.Acid = c.getString(3);
                anion.OxiDegree = c.getInt(4);
            }
            c.close();
        } else
            Log.d(LOG_TAG, "Cursor is null");
        return anion;
    }

    public Anion getAnion(int id) {
        // id is an int, so concatenating it cannot change the shape of the SQL. Null is returned
        // when no row has that _id.
        String query = "select * from " + TABLE_ANIONS +
                " where _id = " + id;


        Cursor c = mDB.rawQuery(query, null);
        Anion anion = null;
        if (c != null) {
            if (c.moveToFirst()) {
                anion = new Anion();
                anion.id = c.getInt(0);
                anion.Symbol = c.getString(1);
                anion.Name = c.getString(2);
                anion.Acid = c.getString(3);
                anion.OxiDegree = c.getInt(4);
            }
            c.close();
        } else
            Log.d(LOG_TAG, "Cursor is null");
        return anion;
    }


    public Cation getCation(int id) {
        // Same lookup as getAnion against the cations table. The caller gets null when the id is
        // unknown.
        String query = "select * from " + TABLE_CATIONS +
                " where _id = " + id;


        Cursor c = mDB.rawQuery(query, null);
        Cation cation = null;
        if (c != null) {
            if (c.moveToFirst()) {
                cation = new Cation();
                cation.id = c.getInt(0);
                cation.Symbol = c.getString(1);
                cation.Name = c.getString(2);
                cation.OxiDegree = c.getInt(3);
            }
            c.close();
        } else
            Log.d(LOG_TAG, "Cursor is null");
        return cation;
    }


    public String getEntityString(int anionId, int cationId) {
        // Both ids are ints spliced straight into the query. If several rows share the pair, only
        // the first one the cursor returns is used.
        String query = "select * from " + TABLE_ENTITIES +
                " where AnionId = " + anionId + " AND CationId = " + cationId;


        Cursor c = mDB.rawQuery(query, null);
        String str = null;
        if (c != null) {
            if (c.moveToFirst()) {
                // Column 3 is Solubility in the entities table (_id, AnionId, CationId,
                // Solubility).
                str = c.getString(3);
            }
            c.close();
        } else
            Log.d(LOG_TAG, "Cursor is null");
        return str;
    }


    public Entity getEntity(int anionId, int cationId) {
        String query = "select * from " + TABLE_ENTITIES +
                " where AnionId = " + anionId + " AND CationId = " + cationId;


        // Runs this query and then, for a match, two more through getCation and getAnion. Either
        // reference can still be null if the entities row names an id that is missing from its
        // table.
        Cursor c = mDB.rawQuery(query, null);
        Entity entity = null;
        if (c != null) {
            if (c.moveToFirst()) {
                entity = new Entity();
                entity.cation = getCation(cationId);
                entity.anion = getAnion(anionId);
                entity.solubility = c.getString(3);
            }
            c.close();
        } else
            Log.d(LOG_TAG, "Cursor is null");
        return entity;
    }

    public void execute(String query) {
        // Runs arbitrary SQL text through rawQuery and dumps every returned row to the log. The
        // caller is responsible for what the string contains.
        Cursor c = mDB.rawQuery(query, null);
        if (c != null) {
            logCursor(c);
            c.close();
        }
    }

    public void open() {
        // getWritableDatabase creates the file and calls DatabaseHelper.onCreate on first use, or
        // onUpgrade when the stored version is lower than DB_VERSION. So the first open can be
        // slow while the XML is loaded.
        mDBHelper = new DatabaseHelper(mCtx, DB_NAME, null, DB_VERSION);
        mDB = mDBHelper.getWritableDatabase();
    }

    public Element getElement(int id) {
        // Passing null columns selects all of them in table order, which is what the fixed indexes
        // below rely on.
        String selection = "_id = " + Integer.toString(id);
        Cursor c = mDB.query(TABLE_ELEMENTS, null, selection, null, null, null, null);
        Element element = null;
        if (c != null) {
            if (c.moveToFirst()) {
                element = new Element();
                // Indexes follow the column order of CREATE TABLE elements. The order here must
                // change if that statement changes.
                element.id = c.getInt(0);
                element.Name = c.getString(1);
                element.Symbol = c.getString(2);
                element.LatName = c.getString(3);
                element.Period = c.getString(4);
                element.Group = c.getString(5);
                // AM is stored as TEXT and parsed here. Float.valueOf throws NumberFormatException
                // on a non-numeric value and NullPointerException on a null one, so a bad AM makes
                // the whole lookup fail rather than return null.
                element.AM = Float.valueOf(c.getString(6));
                element.Density = c.getString(7);
                element.Tfus = c.getString(8);
                element.Tvap = c.getString(9);
                element.Year = c.getString(10);
                element.Dev = c.getString(11);
                element.ElNeg = c.getString(12);
                // EType is read back as a string and parsed. Its value picks the branch in
                // Element.showDialog.
                element.EType = Integer.valueOf(c.getString(13));
                element.OxiLevel = c.getString(14);
            }
            c.close();
        } else
            Log.d(LOG_TAG, "Cursor is null");
        return element;
    }

    public Element getElementByPosition(int period, int group) {
        // Period and _Group are TEXT columns, so the numbers are compared as quoted strings, e.g.
        // period 2 and group 14 become _Group = '14' and Period = '2'. The column is _Group
        // because GROUP is an SQL keyword, while the Java field stays Group.
        String selection = "_Group = '" + Integer.toString(group) + "' and Period = '" + Integer.toString(period) + "'";
        Cursor c = mDB.query(TABLE_ELEMENTS, null, selection, null, null, null, null);
        Element element = null;
        if (c != null) {
            if (c.moveToFirst()) {
                element = new Element();
                element.id = c.getInt(0);
                element.Name = c.getString(1);
                element.Symbol = c.getString(2);
                element.LatName = c.getString(3);
                element.Period = c.getString(4);
                element.Group = c.getString(5);
                element.AM = Float.valueOf(c.getString(6));
                element.Density = c.getString(7);
                element.Tfus = c.getString(8);
                element.Tvap = c.getString(9);
                element.Year = c.getString(10);
                element.Dev = c.getString(11);
                element.ElNeg = c.getString(12);
                element.EType = Integer.valueOf(c.getString(13));
                element.OxiLevel = c.getString(14);
            }
            c.close();
        } else
            Log.d(LOG_TAG, "Cursor is null");
        return element;
    }

    public Element getElementBySymbol(String symbol) {
        // Comparing both sides in lower case makes the match ignore case, so "fe", "FE" and "Fe"
        // find the same row. The symbol is bound as a parameter, not concatenated.
        String selection = "LOWER(Symbol) = LOWER(?)";
        // String.valueOf turns a null symbol into the text "null", so a null argument runs a
        // normal query instead of failing.
        Cursor c = mDB.query(TABLE_ELEMENTS, null, selection, new String[]{String.valueOf(symbol)}, null, null, null);
        Element element = null;
        if (c != null) {
            if (c.moveToFirst()) {
                element = new Element();
                element.id = c.getInt(0);
                element.Name = c.getString(1);
                element.Symbol = c.getString(2);
                element.LatName = c.getString(3);
                element.Period = c.getString(4);
                element.Group = c.getString(5);
                element.AM = Float.valueOf(c.getString(6));
                element.Density = c.getString(7);
                element.Tfus = c.getString(8);
                element.Tvap = c.getString(9);
                element.Year = c.getString(10);
                element.Dev = c.getString(11);
                element.ElNeg = c.getString(12);
                element.EType = Integer.valueOf(c.getString(13));
                element.OxiLevel = c.getString(14);
            }
            c.close();
        } else
            Log.d(LOG_TAG, "Cursor is null");
        return element;
    }

    public Cursor getAllData(String TableName) {
        // Returns all rows of any named table. Table names cannot be bound as parameters, so
        // TableName goes into the SQL as given.
        Cursor c = mDB.query(TableName, null, null, null, null, null, null);
        // logCursor leaves the cursor after its last row, so a caller must move it back, e.g. with
        // moveToFirst, before reading. The caller also owns closing it.
        logCursor(c);
        return c;
    }

    /**
     * Writes one log line per row in the form "name = value; " for every column, reading each
     * value as a string.
     */
    void logCursor(Cursor c) {
        if (c != null) {
            if (c.moveToFirst()) {
                String str;
                do {
                    str = "";
                    for (String cn : c.getColumnNames()) {
                        str = str.concat(cn + " = "
                                + c.getString(c.getColumnIndex(cn)) + "; ");
                    }
                    Log.d(LOG_TAG, str);
                } while (c.moveToNext());
            }
        } else
            Log.d(LOG_TAG, "Cursor is null");
    }

    public void close() {
        // Closing the helper closes the database it opened. mDB keeps its old reference, so
        // queries after close() need another open().
        if (mDBHelper != null) mDBHelper.close();
    }

    /**
     * Non-static inner class, so it can reach the table-name constants and LOG_TAG of the
     * enclosing DB.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Kept so onCreate can read the bundled XML resources, since SQLiteOpenHelper passes only
         * the database to that callback.
         */
        private final Context fContext;
        DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            fContext = context;
        }

        public void onCreate(SQLiteDatabase db) {
            // Column order here sets the indexes that getElement, getElementByPosition and
            // getElementBySymbol read. Most values are TEXT, and only _id and EType are integers.
            db.execSQL("CREATE TABLE elements (" +
                    "_id INTEGER PRIMARY KEY, " +
                    "Name TEXT, " +
                    "Symbol TEXT, " +
                    "LatName TEXT, " +
                    "Period TEXT, " +
                    "_Group TEXT, " +
                    "AM TEXT, " +
                    "Density TEXT, " +
                    "Tfus TEXT, " +
                    "Tvap TEXT, " +
                    "Year TEXT, " +
                    "Dev TEXT, " +
                    "ElNeg TEXT, " +
                    "EType INTEGER, " +
                    "OxiLevel TEXT);");
            db.execSQL("CREATE TABLE anions (" +
                    "_id INTEGER PRIMARY KEY, " +
                    "Symbol TEXT, " +
                    "Name TEXT, " +
                    "Acid TEXT, " +
                    "OxiDegree INTEGER, " +
                    "ElNeg FLOAT);");

            db.execSQL("CREATE TABLE cations (" +
                    "_id INTEGER PRIMARY KEY, " +
                    "Symbol TEXT, " +
                    "Name TEXT, " +
                    "OxiDegree INTEGER);");
            // Each row links an anion id and a cation id to a solubility string. No foreign keys
            // tie it to the other tables.
            db.execSQL("CREATE TABLE entities (" +
                    "_id INTEGER PRIMARY KEY, " +
                    "AnionId INTEGER, " +
                    "CationId INTEGER, " +
                    "Solubility TEXT);");

            Resources res = fContext.getResources();
            // One ContentValues is reused for every element row. Each pass puts every key again,
            // so no value carries over from the previous element.
            ContentValues cv = new ContentValues();
            // Seeding happens inside onCreate, which SQLiteOpenHelper runs in a transaction, so
            // the tables and their data are created together on the first open.
            XmlResourceParser xmlParser = res.getXml(R.xml.elements);
            try {
                int eventType = xmlParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Only start tags named Element produce a row. Other tags, text and end tags
                    // are skipped as the parser advances.
                    if (eventType == XmlPullParser.START_TAG) {
                        if (xmlParser.getName().equals("Element")) {
                            // getAttributeValue returns null for a missing attribute, so an absent
                            // text field is stored as SQL NULL.
                            String s = xmlParser.getAttributeValue(null, "Number");
                            String name = xmlParser.getAttributeValue(null, "Name");
                            String symbol = xmlParser.getAttributeValue(null, "Symbol");
                            String latName = xmlParser.getAttributeValue(null, "LatName");
                            String period = xmlParser.getAttributeValue(null, "Period");
                            String group = xmlParser.getAttributeValue(null, "Group");
                            String am = xmlParser.getAttributeValue(null, "AM");
                            String density = xmlParser.getAttributeValue(null, "Density");
                            String tfus = xmlParser.getAttributeValue(null, "Tfus");
                            String tvap = xmlParser.getAttributeValue(null, "Tvap");
                            String year = xmlParser.getAttributeValue(null, "Year");
                            String dev = xmlParser.getAttributeValue(null, "Dev");
                            String elNeg = xmlParser.getAttributeValue(null, "ElNeg");
                            String eType = xmlParser.getAttributeValue(null, "EType");
                            String oxiLevel = xmlParser.getAttributeValue(null, "OxiLevel");

                            // Integer.valueOf throws NumberFormatException when Number is missing
                            // or not an integer. That exception is not one of the two caught
                            // below, so it leaves onCreate.
                            cv.put("_id", Integer.valueOf(s));
                            cv.put("Name", name);
                            cv.put("Symbol", symbol);
                            cv.put("LatName", latName);
                            cv.put("Period", period);
                            cv.put("_Group", group);
                            cv.put("AM", am);
                            cv.put("Density", density);
                            cv.put("Tfus", tfus);
                            cv.put("Tvap", tvap);
                            cv.put("Year", year);
                            cv.put("Dev", dev);
                            cv.put("ElNeg", elNeg);
                            cv.put("EType", Integer.valueOf(eType));
                            cv.put("OxiLevel", oxiLevel);
                            // The insert result is not checked, so a row rejected for a duplicate
                            // _id is dropped and loading goes on.
                            db.insert(DB.TABLE_ELEMENTS, null, cv);
                        }
                    }
                    eventType = xmlParser.next();
                }
            } catch (XmlPullParserException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            } finally {
                // Closing in finally releases the resource parser even when parsing stops early.
                xmlParser.close();
            }

            // A fresh ContentValues for each table keeps element keys such as Name or AM from
            // being sent in the cation insert, whose table lacks those columns.
            cv = new ContentValues();
            xmlParser = res.getXml(R.xml.cations);
            try {
                int eventType = xmlParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (xmlParser.getName().equals("Cation")) {
                            String id = xmlParser.getAttributeValue(null, "Id");
                            String symbol = xmlParser.getAttributeValue(null, "Symbol");
                            String name = xmlParser.getAttributeValue(null, "Name");
                            // OxiDegree is parsed before the put, so a missing or non-integer
                            // value throws here, outside the two caught exception types.
                            int oxiDegree = Integer.valueOf(xmlParser.getAttributeValue(null, "OxiDegree"));
                            cv.put("_id", Integer.valueOf(id));
                            cv.put("Symbol", symbol);
                            cv.put("Name", name);
                            cv.put("OxiDegree", oxiDegree);
                            db.insert(TABLE_CATIONS, null, cv);
                        }
                    }
                    eventType = xmlParser.next();
                }
            } catch (XmlPullParserException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            } finally {
                xmlParser.close();
            }

            cv = new ContentValues();
            xmlParser = res.getXml(R.xml.anions);
            try {
                int eventType = xmlParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (xmlParser.getName().equals("Anion")) {
                            String id = xmlParser.getAttributeValue(null, "Id");
                            String symbol = xmlParser.getAttributeValue(null, "Symbol");
                            String name = xmlParser.getAttributeValue(null, "Name");
                            String acid = xmlParser.getAttributeValue(null, "Acid");
                            int oxiDegree = Integer.valueOf(xmlParser.getAttributeValue(null, "OxiDegree"));
                            // A decimal comma is turned into a dot before parsing, e.g. "3,44"
                            // becomes "3.44" and then 3.44f. Float.valueOf only accepts the dot
                            // form.
                            float elNeg = Float.valueOf(xmlParser.getAttributeValue(null, "ElNeg").toString().replace(",", "."));
                            cv.put("_id", Integer.valueOf(id));
                            cv.put("Symbol", symbol);
                            cv.put("Name", name);
                            cv.put("Acid", acid);
                            cv.put("OxiDegree", oxiDegree);
                            cv.put("ElNeg", elNeg);
                            db.insert(TABLE_ANIONS, null, cv);
                        }
                    }
                    eventType = xmlParser.next();
                }
            } catch (XmlPullParserException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            } finally {
                xmlParser.close();
            }

            cv = new ContentValues();
            // Entities load last, after the anions and cations that their ids refer to, although
            // no constraint makes that order necessary.
            xmlParser = res.getXml(R.xml.entities);
            try {
                int eventType = xmlParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (xmlParser.getName().equals("Entity")) {
                            String id = xmlParser.getAttributeValue(null, "Id");
                            String cationId = xmlParser.getAttributeValue(null, "CationId");
                            String anionId = xmlParser.getAttributeValue(null, "AnionId");
                            String solubility = xmlParser.getAttributeValue(null, "Solubility");
                            // The XML lists CationId before AnionId, while the table stores
                            // AnionId first. Matching is by name, so the order does not matter.
                            cv.put("_id", Integer.valueOf(id));
                            cv.put("AnionId", Integer.valueOf(anionId));
                            cv.put("CationId", Integer.valueOf(cationId));
                            cv.put("Solubility", solubility);
                            db.insert(TABLE_ENTITIES, null, cv);
                        }
                    }
                    eventType = xmlParser.next();
                }
            } catch (XmlPullParserException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            } finally {
                xmlParser.close();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every upgrade discards all stored rows and rebuilds everything from the XML,
            // whatever the old and new versions are.
            Log.w("Database", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS elements");
            db.execSQL("DROP TABLE IF EXISTS anions");
            db.execSQL("DROP TABLE IF EXISTS cations");
            db.execSQL("DROP TABLE IF EXISTS entities");
            // Calling onCreate again recreates the same four tables and reloads them from the
            // bundled resources.
            onCreate(db);
        }
    }

    /**
     * Plain holder filled by the getElement methods. Most properties stay as the strings stored in
     * the database, and only AM and EType are parsed into numbers.
     */
    public class Element {
        int id;
        String Name;
        String Symbol;
        String LatName;
        String Period;
        String Group;
        float AM;
        String Density;
        String Tfus;
        String Tvap;
        String Year;
        String Dev;
        String ElNeg;
        int EType;
        String OxiLevel;

        public void showDialog(final Activity activity) {
            // Nothing is built or shown when the activity is already finishing, since a dialog
            // cannot be shown in a window that is going away.
            if (!activity.isFinishing()) {
                AlertDialog.Builder ad = new AlertDialog.Builder(activity);
                // Inflated with no parent, so the card layout is only attached to the dialog by
                // setView.
                LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.element_card, null);
                ad.setView(view);
                String type = "", stext = "";
                int idinfo = 0;
                // The neutral button opens an article URL formed by appending Name to a fixed
                // path, handing it to any app that can view it.
                ad.setNeutralButton("Статья '" + Name + "' на Википедии", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ru.wikipedia.org/wiki/" + Name));
                        activity.startActivity(intent);
                    }

                });
                TextView textView = (TextView) view.findViewById(R.id.elementHead);
                textView.setText(Symbol + " : " + Name);
                textView = (TextView) view.findViewById(R.id.idElement);
                textView.setText("№" + id);
                textView = (TextView) view.findViewById(R.id.elementName);
                textView.setText(LatName);
                textView = (TextView) view.findViewById(R.id.elementAM);
                // Each format string receives its value as given. Only AM is a float here, and the
                // rest are the stored text.
                textView.setText(activity.getResources().getString(R.string.am_text, AM));
                textView = (TextView) view.findViewById(R.id.elementDensity);
                textView.setText(activity.getResources().getString(R.string.density_text, Density));
                textView = (TextView) view.findViewById(R.id.elementTfus);
                textView.setText(activity.getResources().getString(R.string.tfus_text, Tfus));
                textView = (TextView) view.findViewById(R.id.elementTvap);
                textView.setText(activity.getResources().getString(R.string.tvap_text, Tvap));
                textView = (TextView) view.findViewById(R.id.elementYear);
                textView.setText(activity.getResources().getString(R.string.year_text, Year));
                textView = (TextView) view.findViewById(R.id.elementDev);
                textView.setText(activity.getResources().getString(R.string.dev_text, Dev));
                textView = (TextView) view.findViewById(R.id.elementElNeg);
                textView.setText(activity.getResources().getString(R.string.elneg_text, ElNeg));
                // EType picks the type label, the short description and the resource id of the
                // longer text. An EType not listed leaves type empty, idinfo 0 and the description
                // view unchanged.
                switch (EType) {
                    case 3:
                        type = "Щелочной металл";
                        stext = "Подробно";
                        idinfo = R.string.alcalineMetallsTextFull;
                        ((TextView) view.findViewById(R.id.elementDescription)).setText(R.string.alcalineMetallsText);
                        break;
                    case 4:
                        type = "Щелочноземельный металл";
                        stext = "Подробно";
                        idinfo = R.string.alcalineEarthMetallsTextFull;
                        ((TextView) view.findViewById(R.id.elementDescription)).setText(R.string.alcalineEarthMetallsText);
                        break;
                    case 0:
                        type = "Переходный металл";
                        stext = "Подробно";
                        idinfo = R.string.transitionalMetallsTextFull;
                        ((TextView) view.findViewById(R.id.elementDescription)).setText(R.string.transitionalMetallsText);
                        break;
                    case 5:
                        type = "Постпереходный металл";
                        stext = "Подробно";
                        idinfo = R.string.postTransitionalMetallsTextFull;
                        ((TextView) view.findViewById(R.id.elementDescription)).setText(R.string.postTransitionalMetallsText);
                        break;
                    case 8:
                        type = "Лантаноид";
                        stext = "Подробно";
                        idinfo = R.string.lantanoidsTextFull;
                        ((TextView) view.findViewById(R.id.elementDescription)).setText(R.string.lantanoidsText);
                        break;
                    case 9:
                        type = "Актиноид";
                        stext = "Подробно";
                        idinfo = R.string.actinoidsTextFull;
                        ((TextView) view.findViewById(R.id.elementDescription)).setText(R.string.actinoidsText);
                        break;
                    case 6:
                        type = "Галоген";
                        stext = "Подробно";
                        idinfo = R.string.halogenTextFull;
                        ((TextView) view.findViewById(R.id.elementDescription)).setText(R.string.halogenText);
                        break;
                    case 2:
                        type = "Инертный газ";
                        // This branch sets no detail text, so idinfo stays 0 and the dialog gets a
                        // plain OK button.
                        stext = "";
                        idinfo = 0;
                        ((TextView) view.findViewById(R.id.elementDescription)).setText(R.string.nobleGasText);
                        break;
                    case 1:
                        type = "Неметалл";
                        stext = "Подробно";
                        idinfo = R.string.nonMetalsTextPniktidFull;
                        ((TextView) view.findViewById(R.id.elementDescription)).setText(R.string.nonMetalsText);
                        break;
                    case 7:
                        type = "Полуметалл";
                        stext = "Подробно";
                        idinfo = R.string.semiMetalsTextFull;
                        ((TextView) view.findViewById(R.id.elementDescription)).setText(R.string.semiMetalsText);
                        break;
                }

                // A detail button is added only when a longer text resource was chosen. Otherwise
                // OK just dismisses the dialog.
                if (idinfo != 0) {
                    // Copied into a final local so the anonymous listener can capture it. It hides
                    // the element's own id field inside this block.
                    final int id = idinfo;
                    ad.setPositiveButton(stext, new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            // Starts Activitynfo with the chosen string resource id under the
                            // extra "infoId".
                            Intent intent = new Intent(activity, Activitynfo.class);
                            intent.putExtra("infoId", id);
                            activity.startActivity(intent);
                        }
                    });
                } else
                    ad.setPositiveButton("OK", null);

                ((TextView) view.findViewById(R.id.elementType)).setText(type);
                // The type label is set just before showing, after the switch has decided it.
                ad.show();
            }
        }
    }

    /**
     * Holder for one cations row. checkCation can return several of them that tie on symbol
     * coverage.
     */
    public class Cation {
        int id;
        String Symbol;
        String Name;
        int OxiDegree;
    }

    /**
     * Holder for one anions row. The lookup methods shown fill id, Symbol, Name, Acid and
     * OxiDegree from columns 0 to 4.
     */
    public class Anion {
        int id;
        String Symbol;
        String Name;
        String Acid;
        int OxiDegree;
        float ElNeg;
    }

    /**
     * Pairs a cation and an anion with the solubility text stored for that pair in the entities
     * table.
     */
    public class Entity {
        int id;
        Cation cation;
        Anion anion;
        String solubility;

        /**
         * Starts with no ions and an empty solubility string rather than null. getEntity then
         * overwrites all three.
         */
        public Entity() {
            cation = null;
            anion = null;
            solubility = "";
        }
    }
}
