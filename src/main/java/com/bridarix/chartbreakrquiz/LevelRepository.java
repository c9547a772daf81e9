/*
 * Stores quiz levels parsed from an XML resource in the levels table and reads them back as
 * LevelData. A caller opens the database with openWritableDatabase or openReadableDatabase before
 * any query, import or count, and close drops the handle again. importLevels reads level and add
 * tags, shuffles the levels, pads each answer into a letter set, inserts levels whose id is not
 * yet stored and then writes ad data onto matching ids, all in one transaction. Stored levels can
 * then be looked up by puzzle id or by the autoincrement devid.
 */
package com.bridarix.chartbreakrquiz;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParserException;

public class LevelRepository {

    // Datenbank Felder
    private String[] columns = { 
    	"devid", 
    	"id", 
    	"category",
        "answer", 
        "letters", 
        "image1",
        "image2", 
        "image3", 
        "image4",
        "hasAdd",
        "addLink",
        "addLogo",
        "addText"
        };
    
    private LevelDbHelper dbHelper;
    private SQLiteDatabase database;
    private Context context;
    
    public LevelRepository(Context ct) {
        dbHelper = new LevelDbHelper(ct);
        context = ct;
    }
    
    // Liest Datensatz an Cursorposition aus
    private LevelData readLevel(Cursor cursor) {
        // Indexes follow the columns array: 0 is devid and is skipped, 1 is id, and 9 is hasAdd,
        // where only the value 1 counts as true.
        LevelData level = new LevelData(
        		cursor.getInt(1),
        		cursor.getString(2), 
                cursor.getString(3), 
                cursor.getString(4),
                cursor.getString(5), 
                cursor.getString(6), 
                cursor.getString(7), 
                cursor.getString(8),
                cursor.getInt(9) == 1,
                cursor.getString(10), 
                cursor.getString(11), 
                cursor.getString(12)
                );
        return level;
    }
    
    // Lese Versionsnummer aus dem levels-Tag
    static int readLevelsVersion(XmlResourceParser parser) {
		// Stays 0 when no levels tag is reached or the parser throws.
		int levelsVersion = 0;
    	try {
    		boolean foundVersion = false;
            int eventType = parser.getEventType();
            // Stops at the first levels start tag; for example <levels version="7"> returns 7.
            while (eventType != XmlResourceParser.END_DOCUMENT && !foundVersion) {
                if(eventType == XmlResourceParser.START_TAG) {
                    if("levels".equals(parser.getName()))
                    {
                    	String version = parser.getAttributeValue(null, "version");
                    	levelsVersion = Integer.parseInt(version);
                    	foundVersion = true;
                    }
                }
                eventType = parser.next();
            }
            
            parser.close();

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return levelsVersion;
    }
    
    // Finde Level mit übergebener ID
    LevelData findLevelById(int levelID) {
    	LevelData level = null;
        // A missing row leaves the cursor after the last row and returns null; if ids repeat, the
        // first row wins.
        Cursor cursor = database.query("levels", columns,
        		"id = " + levelID, null,
                null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            level = readLevel(cursor);
        }
        
        cursor.close();
        return level;
    }
    
    // Füge Level hinzu
    private void insertLevel(LevelData level) {
        // Ad columns are not set here, so a new row starts with hasAdd 0 and null ad fields until
        // updateAddInfo runs.
        ContentValues values = new ContentValues();
        values.put("id", level.getNumber());
        values.put("category", level.getCategory());
        values.put("answer", level.getAnswer());
        values.put("letters", level.getLetters());
        // getImages() needs at least four entries, one per image column.
        values.put("image1", level.getImages()[0]);
        values.put("image2", level.getImages()[1]);
        values.put("image3", level.getImages()[2]);
        values.put("image4", level.getImages()[3]);
        database.insert("levels", null, values);
    }

    // Füge Level hinzu, wenn nicht vorhanden
    private void insertIfAbsent(LevelData level) {
		// A level whose id is already stored is skipped, so re-importing the same XML keeps
		// existing rows and their devids.
		LevelData existingLevelData = findLevelById(level.getNumber());
		if (existingLevelData == null) {
			insertLevel(level);
		}
	}
    
    // Füge Ad-Information für Level hinzu
    private void updateAddInfo(LevelData level)
    {
    	// An empty ad link clears the ad fields. Otherwise getAdLink, getAdLogo and getAdText fill
    	// addLink, addLogo and addText in that order.
    	if (level.getAdLink().length() == 0) {
            ContentValues values = new ContentValues();
            values.put("hasAdd", 0);
            values.put("addLink", "");
            values.put("addLogo", "");
            values.put("addText", "");
            // Updates every row with this id; an id with no row changes nothing.
            String strFilter = "id=?";
            String[] args = {String.valueOf(level.getNumber())};
            database.update("levels", values, strFilter, args);
		} else {
        	ContentValues values = new ContentValues();
            values.put("hasAdd", 1);
            values.put("addLink", level.getAdLink());
            values.put("addLogo", level.getAdLogo());
            values.put("addText", level.getAdText());
            String strFilter = "id=?";
            String[] args = {String.valueOf(level.getNumber())};
            database.update("levels", values, strFilter, args);
        }
    }
    
    // Finde Level mit Datenbank-ID
    public LevelData findLevelByDevId(int devId) {
    	LevelData level = null;
        // devid is the autoincrement key, so at most one row matches.
        Cursor cursor = database.query("levels", columns,
        		"devid = " + devId, null,
                null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            level = readLevel(cursor);
        }
        
        cursor.close();
        return level;
    }
    
    public void openWritableDatabase() {
        // Both open methods set the handle that every query method uses; one must run before
        // findLevelById, importLevels or countLevels.
        database = dbHelper.getWritableDatabase();
    }
    
    // Füge XML-Leveldaten in Datenbank ein
    public void importLevels(XmlResourceParser xml) {
		LevelData level;
    	try {
    		// Levels and ads are collected separately so that ads are applied only after every
    		// level row exists.
    		List<LevelData> levelList = new ArrayList<LevelData>(10);
    		List<LevelData> adList = new ArrayList<LevelData>(5);
            int eventType = xml.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if(eventType == XmlResourceParser.START_TAG) {
                    if("level".equals(xml.getName()))
                    {
                    	// Letters start empty because the XML carries none; they are built after
                    	// parsing.
                    	level = new LevelData(
                    			Integer.parseInt(xml.getAttributeValue(null, "id")),
                    			xml.getAttributeValue(null, "category"),
                    			xml.getAttributeValue(null, "answer"),
                    			""/*no hints in xml*/,
                    			xml.getAttributeValue(null, "image1"),
                    			xml.getAttributeValue(null, "image2"),
                    			xml.getAttributeValue(null, "image3"),
                    			xml.getAttributeValue(null, "image4")
                    			);
	                    levelList.add(level);
                    } else if ("add".equals(xml.getName())) {
                    	// Ad tags use the four-value constructor: the target level id from levelID
                    	// plus link, logo and text.
                    	level = new LevelData(
                    			Integer.parseInt(xml.getAttributeValue(null, "levelID")),
                    			xml.getAttributeValue(null, "link"),
                    			xml.getAttributeValue(null, "logo"),
                    			xml.getAttributeValue(null, "text")
                    			);
                    	adList.add(level);
					}
                }
                
                eventType = xml.next();
            }
            
            xml.close();
            //mische Levels
            Collections.shuffle(levelList);
            //füge Levels in Datenbank überspringe schon vorhandene
            database.beginTransaction();
            // The shuffle above sets insertion order, so newly added levels get autoincrement
            // devids in random order; all inserts and ad updates run in the transaction just
            // opened.
            String defHintLetters = context.getString(R.string.DEFAULT_LETTERS);
            int numhintbuttons = context.getResources().getInteger(R.integer.MAX_NUM_BUTTON);
            Random random = new Random();
            for(LevelData l : levelList) {
            	// Example: answer "AB C" with MAX_NUM_BUTTON 12 becomes "ABC" plus 9 letters drawn
            	// at random from DEFAULT_LETTERS; an answer already at or over the limit is kept
            	// whole.
            	StringBuilder sb = new StringBuilder(l.getAnswer().replaceAll(" ", ""));
            	while (sb.length()<numhintbuttons)
            	{
            		sb.append(defHintLetters.charAt(random.nextInt(defHintLetters.length())));
            	}
            	l.setLetters(sb.toString());
            	insertIfAbsent(l);
            }
            //füge AD-Information in Datenbank
            for(LevelData l : adList) {
            	updateAddInfo(l);
            }
            // Marking success before endTransaction commits every insert and update together.
            database.setTransactionSuccessful();
			database.endTransaction();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    public void openReadableDatabase() {
        database = dbHelper.getReadableDatabase();
    }
    
    /**
     * Closing the helper ends the handle, so it is nulled and an open method must run again before
     * further use.
     */
    public void close() {
        dbHelper.close();
        database = null;
    }
    
    //Zähle Levels
    public long countLevels() {
    	// Counts all rows, including those from earlier imports.
    	return DatabaseUtils.queryNumEntries(database, "levels");
    }
}
