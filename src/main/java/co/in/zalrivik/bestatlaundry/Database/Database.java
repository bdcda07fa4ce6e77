package co.in.zalrivik.bestatlaundry.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.in.zalrivik.bestatlaundry.model.DAOWearCollections;
import co.in.zalrivik.bestatlaundry.model.WearsData;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart, kept in SQLite so it outlives the item list: one row per chosen item (category, item,
 * the chosen option, quantity and price) of a service group.
 */
public class Database extends SQLiteOpenHelper {

    private static final String TABLE_CART = "cart";

    public Database(Context context) {
        // Version 1. Raising it runs onUpgrade, which drops every cart row.
        super(context, "bestat_cart.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key is (wear_id, item_id) without group_id, so an item of a category is held once,
        // whatever group saved it last.
        db.execSQL("CREATE TABLE " + TABLE_CART + " (group_id TEXT, wear_id TEXT, wear_name TEXT, item_id TEXT, item_name TEXT,"
                + " option_id TEXT, qty INTEGER, price TEXT, PRIMARY KEY (wear_id, item_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards the cart instead of migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        onCreate(db);
    }

    /**
     * Saves an item of the item list as it now stands: a quantity with a chosen option, or nothing
     * when it is no longer chosen.
     */
    public void addToCart(String groupId, String wearId, String wearName, WearsData item) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first makes a save replace any earlier row, and leaves no row at all when the
        // item is no longer chosen.
        db.delete(TABLE_CART, "wear_id = ? AND item_id = ?", new String[]{wearId, item.getCatid()});
        if (item.isItemSelected()) {
            ContentValues values = new ContentValues();
            values.put("group_id", groupId);
            values.put("wear_id", wearId);
            values.put("wear_name", wearName);
            values.put("item_id", item.getCatid());
            values.put("item_name", item.getCatName());
            // If several options are marked, the last one wins. If none is marked, option_id stays
            // null.
            for (WearsData.Option option : item.getOptionsList()) {
                if (option.isOptionSelected()) {
                    values.put("option_id", option.getOptionsId());
                }
            }
            values.put("qty", item.getQty());
            // The price is stored as the item's text, not as a number.
            values.put("price", item.getCatPrice());
            db.insert(TABLE_CART, null, values);
        }
        db.close();
    }

    /**
     * Puts the cart's quantities and options into a catalogue (all else unchosen) and drops the
     * cart rows the catalogue does not hold.
     */
    public void loadCart(List<DAOWearCollections> wears) {
        for (DAOWearCollections wear : wears) {
            for (WearsData item : wear.getWearsDataList()) {
                // Everything is cleared first so that items without a cart row show as unchosen.
                item.setQty(0);
                item.setItemSelected(false);
                if (item.getOptionsList() != null) {
                    for (WearsData.Option option : item.getOptionsList()) {
                        option.setOptionSelected(false);
                    }
                }
            }
        }
        List<String[]> stale = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(TABLE_CART, new String[]{"wear_id", "item_id", "option_id", "qty"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            WearsData found = null;
            // The whole catalogue is scanned for each row. When several items match, the last one
            // is used.
            for (DAOWearCollections wear : wears) {
                for (WearsData item : wear.getWearsDataList()) {
                    if (wear.getWearId().equals(cursor.getString(0)) && item.getCatid().equals(cursor.getString(1))) {
                        found = item;
                    }
                }
            }
            if (found == null) {
                // Keys of rows with no catalogue item are only collected here and deleted after
                // the cursor is closed, not while it is being read.
                stale.add(new String[]{cursor.getString(0), cursor.getString(1)});
                continue;
            }
            found.setQty(cursor.getInt(3));
            found.setItemSelected(true);
            // Only the option whose id equals the stored option_id is chosen. A null option_id
            // leaves every option unchosen.
            for (WearsData.Option option : found.getOptionsList()) {
                option.setOptionSelected(option.getOptionsId().equals(cursor.getString(2)));
            }
        }
        cursor.close();
        for (String[] key : stale) {
            db.delete(TABLE_CART, "wear_id = ? AND item_id = ?", key);
        }
        db.close();
    }

    /**
     * Takes out the item named itemName of the category wearId.
     */
    public void removeFromCart(String wearId, String itemName) {
        SQLiteDatabase db = getWritableDatabase();
        // This matches on item_name rather than item_id, so every row of that category with that
        // name goes.
        db.delete(TABLE_CART, "wear_id = ? AND item_name = ?", new String[]{wearId, itemName});
        db.close();
    }

    /**
     * Pieces in the cart.
     */
    public int getTotalCountInCart() {
        SQLiteDatabase db = getReadableDatabase();
        // IFNULL makes an empty cart count as 0 instead of returning a null sum.
        Cursor cursor = db.rawQuery("SELECT IFNULL(SUM(qty), 0) FROM " + TABLE_CART, null);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Empties the cart of one service group; "0" (no group) empties it of every group.
     */
    public void cleanCart(String groupId) {
        SQLiteDatabase db = getWritableDatabase();
        // "0" is compared as text; any other value deletes only the rows of that group.
        if (groupId.equals("0")) {
            db.delete(TABLE_CART, null, null);
        } else {
            db.delete(TABLE_CART, "group_id = ?", new String[]{groupId});
        }
        db.close();
    }
}
