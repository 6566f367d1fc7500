/*
 * Implements VaultDao over a RoomDatabase with explicit SQL. Three statement adapters, built once
 * in init, bind VaultCardEntity and CardHistoryEntity fields to positional parameters for the
 * inserts and the full-row update. The query methods prepare a statement, map each result row back
 * into an entity by column name, and then close the statement. Writes go through performSuspending
 * as read-write transactions, and one-shot reads use read-only connections without a transaction.
 * Flows from createFlow re-run their mapping block whenever the named table is marked changed, so
 * a write through any method here reaches observers of that table; moveToTrash and
 * restoreFromTrash only flip isDeleted, while deletePermanently and emptyTrash remove rows.
 */
package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.example.data.model.CardHistoryEntity
import com.example.data.model.VaultCardEntity

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Wraps one RoomDatabase and holds the adapters that insertCard, insertHistory and updateCard
 * reuse on every call; every method reads __db, so an instance serves only the database it was
 * built with.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class VaultDao_Impl(
  __db: RoomDatabase,
) : VaultDao {
  /**
   * Target of every performSuspending and createFlow call here; createFlow also uses it to learn
   * when vault_cards or card_history change.
   */
  private val __db: RoomDatabase

  /**
   * Reused by insertCard; its SQL and bind order are fixed when the object is built.
   */
  private val __insertAdapterOfVaultCardEntity: EntityInsertAdapter<VaultCardEntity>

  /**
   * Reused by insertHistory for rows of card_history.
   */
  private val __insertAdapterOfCardHistoryEntity: EntityInsertAdapter<CardHistoryEntity>

  /**
   * Reused by updateCard; it matches the target row by the entity's id.
   */
  private val __updateAdapterOfVaultCardEntity: EntityDeleteOrUpdateAdapter<VaultCardEntity>
  /**
   * Each adapter is assigned once here, after __db, and never replaced, so all calls on this
   * instance share the same three statement definitions.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfVaultCardEntity = object : EntityInsertAdapter<VaultCardEntity>() {
      // The column list fixes the order of the 15 placeholders that bind fills. nullif(?, 0) sends
      // NULL in place of an id of 0, so a card that has not been saved yet is not written with id
      // 0. OR REPLACE makes a conflicting row give way to the new one instead of failing the
      // insert.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `vault_cards` (`id`,`title`,`category`,`loginName`,`password`,`url`,`notes`,`colorHex`,`isFavorite`,`isArchived`,`isDeleted`,`label`,`updatedAt`,`iconName`,`customFieldsJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter numbers are 1-based and must follow the column list above; moving one bind or
      // one column without the other can put values into the wrong columns without any error when
      // the types still fit.
      protected override fun bind(statement: SQLiteStatement, entity: VaultCardEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.category)
        statement.bindText(4, entity.loginName)
        statement.bindText(5, entity.password)
        statement.bindText(6, entity.url)
        statement.bindText(7, entity.notes)
        statement.bindText(8, entity.colorHex)
        // SQLite has no boolean type, so each flag is stored as 1 or 0; the readers below treat
        // any nonzero value as true.
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.isArchived) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
        statement.bindText(12, entity.label)
        // updatedAt is bound as a raw Long; the queries sort on it descending, so larger values
        // count as newer.
        statement.bindLong(13, entity.updatedAt)
        statement.bindText(14, entity.iconName)
        statement.bindText(15, entity.customFieldsJson)
      }
    }
    // Same nullif(?, 0) handling of the id as the card insert; cardId is written as given, with no
    // check in this method that such a card exists.
    this.__insertAdapterOfCardHistoryEntity = object : EntityInsertAdapter<CardHistoryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `card_history` (`id`,`cardId`,`oldPassword`,`changedAt`) VALUES (nullif(?, 0),?,?,?)"

      // Bind order follows the column list: id, cardId, oldPassword, changedAt.
      protected override fun bind(statement: SQLiteStatement, entity: CardHistoryEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.cardId.toLong())
        statement.bindText(3, entity.oldPassword)
        statement.bindLong(4, entity.changedAt)
      }
    }
    // UPDATE OR ABORT backs out this statement's change and reports an error on a constraint
    // conflict; a card whose id matches no row changes nothing and raises no error.
    this.__updateAdapterOfVaultCardEntity = object : EntityDeleteOrUpdateAdapter<VaultCardEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `vault_cards` SET `id` = ?,`title` = ?,`category` = ?,`loginName` = ?,`password` = ?,`url` = ?,`notes` = ?,`colorHex` = ?,`isFavorite` = ?,`isArchived` = ?,`isDeleted` = ?,`label` = ?,`updatedAt` = ?,`iconName` = ?,`customFieldsJson` = ? WHERE `id` = ?"

      // Placeholders 1 to 15 set every column, id included, and placeholder 16 feeds the WHERE
      // clause; both receive entity.id, so the key never changes here. For a card with id 7, the
      // statement sets id = 7 on the row where id = 7.
      protected override fun bind(statement: SQLiteStatement, entity: VaultCardEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.category)
        statement.bindText(4, entity.loginName)
        statement.bindText(5, entity.password)
        statement.bindText(6, entity.url)
        statement.bindText(7, entity.notes)
        statement.bindText(8, entity.colorHex)
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmp_1: Int = if (entity.isArchived) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
        statement.bindText(12, entity.label)
        statement.bindLong(13, entity.updatedAt)
        statement.bindText(14, entity.iconName)
        statement.bindText(15, entity.customFieldsJson)
        statement.bindLong(16, entity.id.toLong())
      }
    }
  }

  /**
   * Runs read-write inside a transaction (isReadOnly false, inTransaction true) and returns the
   * rowid SQLite reports for the inserted row.
   */
  public override suspend fun insertCard(card: VaultCardEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfVaultCardEntity.insertAndReturnId(_connection, card)
  }

  /**
   * Writes one history row in a read-write transaction; unlike insertCard it hands no id back to
   * the caller.
   */
  public override suspend fun insertHistory(history: CardHistoryEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfCardHistoryEntity.insert(_connection, history)
  }

  /**
   * handle runs the UPDATE and yields the number of changed rows, which this method drops; to the
   * caller, an id with no row looks the same as a successful update.
   */
  public override suspend fun updateCard(card: VaultCardEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfVaultCardEntity.handle(_connection, card)
  }

  /**
   * Lists cards that are neither deleted nor archived. Favorites sort first because 1 comes before
   * 0 in DESC order, then newest updatedAt. For cards (fav 0, t 300), (fav 1, t 100) and (fav 1, t
   * 200), the order is t 200, t 100, t 300.
   */
  public override fun getAllActiveCards(): Flow<List<VaultCardEntity>> {
    val _sql: String = "SELECT * FROM vault_cards WHERE isDeleted = 0 AND isArchived = 0 ORDER BY isFavorite DESC, updatedAt DESC"
    // The false argument runs the block outside a transaction. The array names the only table
    // whose changes re-run it, so writes to card_history do not re-emit this list.
    return createFlow(__db, false, arrayOf("vault_cards")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name against SELECT *, so adding or reordering table columns
        // does not break the mapping, while a renamed or missing column makes the lookup throw
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfLoginName: Int = getColumnIndexOrThrow(_stmt, "loginName")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
        val _columnIndexOfCustomFieldsJson: Int = getColumnIndexOrThrow(_stmt, "customFieldsJson")
        // An empty result set gives an empty list, not null.
        val _result: MutableList<VaultCardEntity> = mutableListOf()
        // step returns true while a row is available and false after the last one, so each pass
        // maps exactly one row.
        while (_stmt.step()) {
          val _item: VaultCardEntity
          val _tmpId: Int
          // Integer columns come back as Long; toInt keeps only the low 32 bits, so a stored
          // 2147483648 would read as -2147483648.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpLoginName: String
          _tmpLoginName = _stmt.getText(_columnIndexOfLoginName)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          // Any nonzero stored value reads as true, so 2 and 1 both give true and only 0 gives
          // false.
          _tmpIsFavorite = _tmp != 0
          val _tmpIsArchived: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_1 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_2 != 0
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpIconName: String
          _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          val _tmpCustomFieldsJson: String
          _tmpCustomFieldsJson = _stmt.getText(_columnIndexOfCustomFieldsJson)
          // Arguments are positional, so their order must match the VaultCardEntity constructor;
          // two adjacent String fields swapped here would still compile and would swap the data.
          _item = VaultCardEntity(_tmpId,_tmpTitle,_tmpCategory,_tmpLoginName,_tmpPassword,_tmpUrl,_tmpNotes,_tmpColorHex,_tmpIsFavorite,_tmpIsArchived,_tmpIsDeleted,_tmpLabel,_tmpUpdatedAt,_tmpIconName,_tmpCustomFieldsJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only favorites that are neither deleted nor archived; every row here has isFavorite = 1, so
   * ordering is by updatedAt alone, newest first.
   */
  public override fun getFavoriteCards(): Flow<List<VaultCardEntity>> {
    val _sql: String = "SELECT * FROM vault_cards WHERE isFavorite = 1 AND isDeleted = 0 AND isArchived = 0 ORDER BY updatedAt DESC"
    return createFlow(__db, false, arrayOf("vault_cards")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfLoginName: Int = getColumnIndexOrThrow(_stmt, "loginName")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
        val _columnIndexOfCustomFieldsJson: Int = getColumnIndexOrThrow(_stmt, "customFieldsJson")
        val _result: MutableList<VaultCardEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VaultCardEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpLoginName: String
          _tmpLoginName = _stmt.getText(_columnIndexOfLoginName)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsArchived: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_1 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_2 != 0
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpIconName: String
          _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          val _tmpCustomFieldsJson: String
          _tmpCustomFieldsJson = _stmt.getText(_columnIndexOfCustomFieldsJson)
          _item = VaultCardEntity(_tmpId,_tmpTitle,_tmpCategory,_tmpLoginName,_tmpPassword,_tmpUrl,_tmpNotes,_tmpColorHex,_tmpIsFavorite,_tmpIsArchived,_tmpIsDeleted,_tmpLabel,_tmpUpdatedAt,_tmpIconName,_tmpCustomFieldsJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Trash holds every card with isDeleted = 1, archived or not, newest updatedAt first; because
   * moveToTrash stamps updatedAt, the card trashed last appears on top when callers pass the
   * current time.
   */
  public override fun getTrashCards(): Flow<List<VaultCardEntity>> {
    val _sql: String = "SELECT * FROM vault_cards WHERE isDeleted = 1 ORDER BY updatedAt DESC"
    return createFlow(__db, false, arrayOf("vault_cards")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfLoginName: Int = getColumnIndexOrThrow(_stmt, "loginName")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
        val _columnIndexOfCustomFieldsJson: Int = getColumnIndexOrThrow(_stmt, "customFieldsJson")
        val _result: MutableList<VaultCardEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VaultCardEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpLoginName: String
          _tmpLoginName = _stmt.getText(_columnIndexOfLoginName)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsArchived: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_1 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_2 != 0
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpIconName: String
          _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          val _tmpCustomFieldsJson: String
          _tmpCustomFieldsJson = _stmt.getText(_columnIndexOfCustomFieldsJson)
          _item = VaultCardEntity(_tmpId,_tmpTitle,_tmpCategory,_tmpLoginName,_tmpPassword,_tmpUrl,_tmpNotes,_tmpColorHex,_tmpIsFavorite,_tmpIsArchived,_tmpIsDeleted,_tmpLabel,_tmpUpdatedAt,_tmpIconName,_tmpCustomFieldsJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observes one card. The Flow emits the mapped card, or null when no row has this id, and emits
   * again after any change to vault_cards, so a deletePermanently of this card turns the next
   * value into null. Trashed and archived cards are still returned.
   */
  public override fun getCardById(id: Int): Flow<VaultCardEntity?> {
    val _sql: String = "SELECT * FROM vault_cards WHERE id = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("vault_cards")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single placeholder is parameter 1, and the id is widened to Long for binding.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfLoginName: Int = getColumnIndexOrThrow(_stmt, "loginName")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
        val _columnIndexOfCustomFieldsJson: Int = getColumnIndexOrThrow(_stmt, "customFieldsJson")
        // Matching on id with LIMIT 1 yields at most one row, so a single step decides between a
        // card and null.
        val _result: VaultCardEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpLoginName: String
          _tmpLoginName = _stmt.getText(_columnIndexOfLoginName)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsArchived: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_1 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_2 != 0
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpIconName: String
          _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          val _tmpCustomFieldsJson: String
          _tmpCustomFieldsJson = _stmt.getText(_columnIndexOfCustomFieldsJson)
          _result = VaultCardEntity(_tmpId,_tmpTitle,_tmpCategory,_tmpLoginName,_tmpPassword,_tmpUrl,_tmpNotes,_tmpColorHex,_tmpIsFavorite,_tmpIsArchived,_tmpIsDeleted,_tmpLabel,_tmpUpdatedAt,_tmpIconName,_tmpCustomFieldsJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the same row as getCardById once, on a read-only connection outside a transaction, and
   * returns null for an unknown id; unlike the Flow version it does not follow later changes.
   */
  public override suspend fun getCardByIdSync(id: Int): VaultCardEntity? {
    val _sql: String = "SELECT * FROM vault_cards WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfLoginName: Int = getColumnIndexOrThrow(_stmt, "loginName")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_stmt, "isArchived")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfIconName: Int = getColumnIndexOrThrow(_stmt, "iconName")
        val _columnIndexOfCustomFieldsJson: Int = getColumnIndexOrThrow(_stmt, "customFieldsJson")
        val _result: VaultCardEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpLoginName: String
          _tmpLoginName = _stmt.getText(_columnIndexOfLoginName)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsArchived: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsArchived).toInt()
          _tmpIsArchived = _tmp_1 != 0
          val _tmpIsDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_2 != 0
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpIconName: String
          _tmpIconName = _stmt.getText(_columnIndexOfIconName)
          val _tmpCustomFieldsJson: String
          _tmpCustomFieldsJson = _stmt.getText(_columnIndexOfCustomFieldsJson)
          _result = VaultCardEntity(_tmpId,_tmpTitle,_tmpCategory,_tmpLoginName,_tmpPassword,_tmpUrl,_tmpNotes,_tmpColorHex,_tmpIsFavorite,_tmpIsArchived,_tmpIsDeleted,_tmpLabel,_tmpUpdatedAt,_tmpIconName,_tmpCustomFieldsJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * History for one card, newest changedAt first. The Flow watches card_history only, so it
   * refreshes when insertHistory adds a row but not when the card itself changes. An unknown
   * cardId gives an empty list.
   */
  public override fun getHistoryForCard(cardId: Int): Flow<List<CardHistoryEntity>> {
    val _sql: String = "SELECT * FROM card_history WHERE cardId = ? ORDER BY changedAt DESC"
    return createFlow(__db, false, arrayOf("card_history")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, cardId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardId")
        val _columnIndexOfOldPassword: Int = getColumnIndexOrThrow(_stmt, "oldPassword")
        val _columnIndexOfChangedAt: Int = getColumnIndexOrThrow(_stmt, "changedAt")
        val _result: MutableList<CardHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CardHistoryEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCardId: Int
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
          val _tmpOldPassword: String
          _tmpOldPassword = _stmt.getText(_columnIndexOfOldPassword)
          val _tmpChangedAt: Long
          _tmpChangedAt = _stmt.getLong(_columnIndexOfChangedAt)
          _item = CardHistoryEntity(_tmpId,_tmpCardId,_tmpOldPassword,_tmpChangedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts cards with isDeleted = 0, archived ones included, so the number can exceed the size of
   * the list from getAllActiveCards. For 5 cards outside the trash, 2 of them archived, this
   * returns 5 while that list holds 3.
   */
  public override suspend fun getActiveCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM vault_cards WHERE isDeleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) returns one row even on an empty table, giving 0; the else branch only covers a
        // statement that yields no row at all.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only column the COUNT query produces.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Soft delete: the row stays, isDeleted becomes 1 and updatedAt takes the given timestamp, which
   * also places the card in the updatedAt ordering of getTrashCards. An id with no row changes
   * nothing and raises no error.
   */
  public override suspend fun moveToTrash(id: Int, timestamp: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE vault_cards SET isDeleted = 1, updatedAt = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The timestamp fills parameter 1 because updatedAt comes before the WHERE id in the SQL;
      // swapping the two binds would look up a card by the timestamp.
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 2
      _stmt.bindLong(_argIndex, id.toLong())
      // One step runs the UPDATE; there is no result row to read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears isDeleted and stamps updatedAt, leaving isFavorite and isArchived as they were. A card
   * archived before it was trashed therefore comes back archived and stays out of
   * getAllActiveCards.
   */
  public override suspend fun restoreFromTrash(id: Int, timestamp: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE vault_cards SET isDeleted = 0, updatedAt = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, timestamp)
      _argIndex = 2
      _stmt.bindLong(_argIndex, id.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the row outright, whether or not it is in the trash; the card then drops out of every
   * vault_cards Flow, and getCardById emits null for it.
   */
  public override suspend fun deletePermanently(id: Int): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM vault_cards WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every trashed card with one statement in one transaction; with an empty trash it
   * deletes no rows, and archived cards outside the trash stay.
   */
  public override suspend fun emptyTrash(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM vault_cards WHERE isDeleted = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists the type converter classes this DAO needs; the list is empty because every column here
   * is bound and read directly as Long or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
