/*
 * Supplies the concrete Room database: it creates, drops and validates the two tables, registers
 * them for change tracking and hands out one lazily built DAO. Room uses the delegate from
 * createOpenDelegate when a connection opens: it creates tables on a fresh file, checks that
 * existing tables match the expected column layout, and starts invalidation tracking in onOpen.
 * The invalidation tracker watches the same two table names that clearAllTables empties, so
 * observers of either table learn of writes.
 */
package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
internal class SafeInCloudDatabase_Impl : SafeInCloudDatabase() {
  /**
   * Built on the first vaultDao call and reused afterwards; Kotlin's lazy defaults to synchronized
   * mode, so concurrent first calls still share one instance.
   */
  private val _vaultDao: Lazy<VaultDao> = lazy {
    VaultDao_Impl(this)
  }


  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database declaration, and the first hash is the same one written into
    // room_master_table below, so a file created here carries it.
    val _openDelegate = object : RoomOpenDelegate(1, "046e3e9a1778ba6960001df33d912d45",
        "dd71ded543a0b8f4c4d0c44841b65115") {
      override fun createAllTables(connection: SQLiteConnection) {
        // Column names, types and NOT NULL flags must agree with the TableInfo built in
        // onValidateSchema, or a freshly created file would fail its own validation; booleans are
        // stored as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vault_cards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `category` TEXT NOT NULL, `loginName` TEXT NOT NULL, `password` TEXT NOT NULL, `url` TEXT NOT NULL, `notes` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `label` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `iconName` TEXT NOT NULL, `customFieldsJson` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `card_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cardId` INTEGER NOT NULL, `oldPassword` TEXT NOT NULL, `changedAt` INTEGER NOT NULL)")
        // Bookkeeping table holding the schema hash under a fixed id, so INSERT OR REPLACE keeps
        // it at a single row even if creation runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '046e3e9a1778ba6960001df33d912d45')")
      }

      // Removes only the two entity tables and leaves room_master_table in place.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `vault_cards`")
        connection.execSQL("DROP TABLE IF EXISTS `card_history`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on the opened connection, which lets the Flow queries in VaultDao
      // emit again after writes.
      override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Clears full-text-search sync triggers before a migration runs.
      override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Reads each table's actual layout from the file and compares it with the expected one,
      // stopping at the first mismatch with a message holding both; vault_cards is checked before
      // card_history.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsVaultCards: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, declared type, not-null, primary-key position (1 for id, 0
        // for every other column), default value and origin.
        _columnsVaultCards.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("loginName", TableInfo.Column("loginName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("password", TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("notes", TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("colorHex", TableInfo.Column("colorHex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The three flags are expected as INTEGER columns, matching the CREATE statement above.
        _columnsVaultCards.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("isArchived", TableInfo.Column("isArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("label", TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("iconName", TableInfo.Column("iconName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultCards.put("customFieldsJson", TableInfo.Column("customFieldsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets because the table declares no foreign keys or indices.
        val _foreignKeysVaultCards: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVaultCards: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVaultCards: TableInfo = TableInfo("vault_cards", _columnsVaultCards, _foreignKeysVaultCards, _indicesVaultCards)
        val _existingVaultCards: TableInfo = read(connection, "vault_cards")
        // A mismatch, for example an existing vault_cards table lacking customFieldsJson, returns
        // an invalid result here and card_history is never checked.
        if (!_infoVaultCards.equals(_existingVaultCards)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vault_cards(com.example.data.model.VaultCardEntity).
              | Expected:
              |""".trimMargin() + _infoVaultCards + """
              |
              | Found:
              |""".trimMargin() + _existingVaultCards)
        }
        val _columnsCardHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCardHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // cardId is a plain INTEGER with no foreign key, so nothing in this schema removes history
        // rows when their card is deleted.
        _columnsCardHistory.put("cardId", TableInfo.Column("cardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardHistory.put("oldPassword", TableInfo.Column("oldPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardHistory.put("changedAt", TableInfo.Column("changedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCardHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCardHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCardHistory: TableInfo = TableInfo("card_history", _columnsCardHistory, _foreignKeysCardHistory, _indicesCardHistory)
        val _existingCardHistory: TableInfo = read(connection, "card_history")
        if (!_infoCardHistory.equals(_existingCardHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |card_history(com.example.data.model.CardHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoCardHistory + """
              |
              | Found:
              |""".trimMargin() + _existingCardHistory)
        }
        // Reached only when both tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow tables or views are declared, so both maps stay empty and only the two named tables
   * are tracked.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "vault_cards", "card_history")
  }

  /**
   * Empties both tables through the base class; false is passed for the foreign-key flag,
   * consistent with the schema declaring none.
   */
  public override fun clearAllTables() {
    super.performClear(false, "vault_cards", "card_history")
  }

  /**
   * Lists, per DAO, the converter classes that VaultDao_Impl reports needing, so the base class
   * can check they were supplied.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(VaultDao::class, VaultDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist; schema changes rely on the destructive fallback set in
   * SafeInCloudDatabase.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so no automatic migration steps are ever applied.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily built DAO.
   */
  public override fun vaultDao(): VaultDao = _vaultDao.value
}
