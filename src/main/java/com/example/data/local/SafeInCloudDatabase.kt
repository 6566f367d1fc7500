/*
 * Declares a Room database over vault cards and card history, reached through one process-wide
 * instance that is built lazily on the first request.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.data.model.CardHistoryEntity
import com.example.data.model.VaultCardEntity

@Database(entities = [VaultCardEntity::class, CardHistoryEntity::class], version = 1, exportSchema = false)
abstract class SafeInCloudDatabase : RoomDatabase() {
    abstract fun vaultDao(): VaultDao

    companion object {
        @Volatile
        private var INSTANCE: SafeInCloudDatabase? = null

        fun getInstance(context: Context): SafeInCloudDatabase {
            // The volatile read skips the lock once the instance is set, and the second check
            // inside the lock stops two threads from building separate instances. The application
            // context avoids holding an activity, and a version change without a migration drops
            // and recreates the tables, losing stored cards.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    SafeInCloudDatabase::class.java,
                    "safeincloud_vault.db"
                )
                .fallbackToDestructiveMigration()
                .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
