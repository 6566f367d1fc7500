/*
 * Declares the Room queries for vault cards and their password history; reads return Flows that
 * emit again when tables change, while writes are suspend functions. Cards are soft-deleted by
 * setting isDeleted and stamping updatedAt, which decides whether they appear in the active or
 * trash list, and only deletePermanently or emptyTrash removes rows.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.data.model.CardHistoryEntity
import com.example.data.model.VaultCardEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface VaultDao {
    // Get all active, non-deleted cards
    @Query("SELECT * FROM vault_cards WHERE isDeleted = 0 ORDER BY isFavorite DESC, title ASC")
    fun getAllActiveCards(): Flow<List<VaultCardEntity>>

    // Get all cards in trash
    @Query("SELECT * FROM vault_cards WHERE isDeleted = 1 ORDER BY updatedAt DESC")
    fun getTrashCards(): Flow<List<VaultCardEntity>>

    // Get favorite cards
    @Query("SELECT * FROM vault_cards WHERE isDeleted = 0 AND isFavorite = 1 ORDER BY title ASC")
    fun getFavoriteCards(): Flow<List<VaultCardEntity>>

    @Query("SELECT * FROM vault_cards WHERE id = :id")
    fun getCardById(id: Int): Flow<VaultCardEntity?>

    /**
     * One-shot read for coroutine code that returns null when no row has that id; like
     * getCardById, it also finds cards in the trash.
     */
    @Query("SELECT * FROM vault_cards WHERE id = :id")
    suspend fun getCardByIdSync(id: Int): VaultCardEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCard(card: VaultCardEntity): Long

    @Update
    suspend fun updateCard(card: VaultCardEntity)

    /**
     * The default timestamp is taken at call time, and updatedAt then orders the trash list newest
     * first.
     */
    @Query("UPDATE vault_cards SET isDeleted = 1, updatedAt = :timestamp WHERE id = :id")
    suspend fun moveToTrash(id: Int, timestamp: Long = System.currentTimeMillis())

    @Query("UPDATE vault_cards SET isDeleted = 0, updatedAt = :timestamp WHERE id = :id")
    suspend fun restoreFromTrash(id: Int, timestamp: Long = System.currentTimeMillis())

    @Query("DELETE FROM vault_cards WHERE id = :id")
    suspend fun deletePermanently(id: Int)

    @Query("DELETE FROM vault_cards WHERE isDeleted = 1")
    suspend fun emptyTrash()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistory(history: CardHistoryEntity)

    @Query("SELECT * FROM card_history WHERE cardId = :cardId ORDER BY changedAt DESC")
    fun getHistoryForCard(cardId: Int): Flow<List<CardHistoryEntity>>

    @Query("SELECT COUNT(*) FROM vault_cards WHERE isDeleted = 0")
    suspend fun getActiveCount(): Int
}
