/*
 * Holds the app's one Room database, opened by init under the given file name. Queries may run on
 * any thread, the main one included, as the web and update code call the DAOs from each.
 */
package com.solronex.library_db.manager;

import android.content.Context;

import androidx.room.Room;

import com.solronex.library_db.database.AppDataBase;

public class DbUtil {
    private static final DbUtil instance = new DbUtil();
    private AppDataBase appDataBase;

    public static DbUtil getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String name) {
        if (appDataBase != null) {
            appDataBase.close();
        }
        appDataBase = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, name)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    public AppDataBase getAppDataBase() {
        return appDataBase;
    }
}
