/*
 * Turns a text key and an AppLanguage into display text, holding the strings for four languages as
 * read-only maps that share one set of identifiers. The German, Turkish and English maps list the
 * same keys, and the French map lacks six of them. get is the only public entry point. It picks
 * one map from the language, looks the key up there, then tries the English map, and finally
 * returns the key itself. No caller has to check for a missing key first, and no call order is
 * needed, because the maps are never changed after they are built.
 */
package com.example.util

/**
 * A Kotlin object is one shared instance, created on first access. All four maps are built at that
 * point, including those for languages nobody selects, and they stay for the life of the process.
 * The maps are typed as read-only Map and nothing here replaces or edits them, so the only way to
 * change a text is to change these literals. Keys are plain strings checked by nobody at compile
 * time. A caller that passes a mistyped key still compiles and gets that key back as its text.
 */
object Strings {
    /**
     * German strings. Besides the shared keys, this map also holds the disclaimer and
     * cross-platform entries that frMap lacks. mapOf keeps the last value when a key
     * is repeated, so a copy-pasted duplicate key quietly replaces the earlier text instead of
     * failing.
     */
    private val deMap = mapOf(
        "app_header_title" to "PASSWORT-SAFE-26",
        "app_footer_copyright" to "© 2026 ExampleSoft — Jordan Sample",
        "tab_all" to "Alle Einträge",
        "tab_logins" to "Web-Logins",
        "tab_cards" to "Karten & Ausweise",
        "tab_notes" to "Sichere Notizen",
        "tab_favorites" to "Favoriten",
        "tab_trash" to "Papierkorb",
        "search_hint" to "Tresor durchsuchen...",
        "new_item" to "Neuer Eintrag",
        "edit_item" to "Eintrag bearbeiten",
        "title" to "Titel / Dienst",
        "category" to "Kategorie",
        "credentials" to "Zugangsdaten",
        "username" to "Benutzername / E-Mail / ID",
        "password" to "Passwort",
        "website" to "Webseite / URL",
        "notes" to "Sichere Notizen",
        "custom_fields" to "Benutzerdefinierte Felder",
        "add_field" to "Feld hinzufügen",
        "card_color" to "Kartenfarbe",
        "label_tag" to "Etikett / Tagging",
        "save" to "Speichern",
        "cancel" to "Abbrechen",
        "delete" to "Löschen",
        "restore" to "Wiederherstellen",
        "delete_permanent" to "Endgültig löschen",
        "empty_trash" to "Papierkorb leeren",
        "master_password" to "Master-Passwort",
        "setup_master" to "Master-Passwort festlegen",
        "enter_master" to "Master-Passwort eingeben",
        "unlock" to "Entsperren",
        "biometric_unlock" to "Biometrischer Login",
        "lock_vault" to "Tresor jetzt sperren",
        "password_generator" to "Passwort-Generator",
        "security_audit" to "Sicherheits-Audit",
        "cloud_sync" to "Cloud-Synchronisation",
        "settings" to "Einstellungen",
        "theme_color" to "Erscheinungsbild & Farben",
        "theme_mode" to "Design-Modus",
        "theme_system" to "System standard",
        "theme_light" to "Hellmodus",
        "theme_dark" to "Dunkelmodus",
        "custom_hex_color" to "Eigene Hex-Farbe (#RRGGBB)",
        "language" to "Sprache",
        "vault_health" to "Tresor-Gesundheit",
        "weak" to "Schwach",
        "reused" to "Wiederverwendet",
        "compromised" to "Gefährdet",
        "strength" to "Stärke",
        "sync_now" to "Jetzt synchronisieren",
        "syncing" to "Synchronisiere...",
        "last_synced" to "Zuletzt synchronisiert",
        "copied" to "In die Zwischenablage kopiert",
        "strength_very_weak" to "Sehr schwach",
        "strength_weak" to "Schwach",
        "strength_fair" to "Mittel",
        "strength_good" to "Gut",
        "strength_strong" to "Stark",
        "strength_very_strong" to "Sehr stark",
        
        "forgot_password" to "Passwort vergessen? / Zurücksetzen",
        "reset_password_title" to "Master-Passwort zurücksetzen",
        "reset_password_desc" to "Geben Sie Ihre Sicherheitsfrage ein oder setzen Sie den Tresor mit Sicherheitswarnung zurück.",
        "security_question" to "Sicherheitsfrage",
        "security_answer" to "Sicherheitsantwort",
        "reset_vault_warning" to "Achtung: Aus Sicherheitsgründen wird der Tresor bei einem Zurücksetzen gelöscht (Zero-Knowledge Prinzip).",
        
        "cloud_location_info" to "Speicherort: Google Drive AppData Folder (/AppData/PASSWORT-SAFE-26/vault_backup.cbp)",
        "cloud_sync_desc" to "Ihre Daten werden mit 256-Bit-AES verschlüsselt in Ihrem persönlichen Cloud-Speicher abgelegt.",
        
        "export_backup" to "Backup Exportieren (.cbp)",
        "import_backup" to "Backup Importieren (.cbp)",
        "local_backup_title" to "Lokale verschlüsselte Sicherung",
        "local_backup_desc" to "Wählen Sie über den System-Dateiwähler genau aus, in welchem Ordner Sie Ihre Sicherungsdatei (.cbp) speichern oder von wo Sie sie laden möchten.",
        
        "info_title" to "Anwendungs- & Sicherheits-Info",
        "info_description" to "PASSWORT-SAFE-26 verwendet Ende-zu-Ende 256-Bit-AES Zero-Knowledge-Verschlüsselung mit PBKDF2-Schlüsselableitung. Ihr Master-Passwort wird niemals gespeichert oder übertragen. Ihre Zugangsdaten sind absolut geschützt.",
        
        "legal_compliance_2026" to "Rechtliches & Datenschutz (2026)",
        "impressum" to "Impressum",
        "datenschutz" to "Datenschutzerklärung (DSGVO 2026)",
        "agb" to "Allgemeine Geschäftsbedingungen (AGB 2026)",
        
        "select_category_hamburger" to "Kategorie wählen ☰",
        "select_label_hamburger" to "Etikett wählen ☰",
        
        "cat_account" to "Web Account",
        "cat_card" to "Kreditkarte",
        "cat_bank" to "Bankkonto",
        "cat_note" to "Sichere Notiz",
        "cat_passport" to "Ausweis / Pass",
        
        "lbl_personal" to "Persönlich",
        "lbl_work" to "Arbeit",
        "lbl_finance" to "Finanzen",
        "lbl_social" to "Soziale Medien",
        "lbl_shopping" to "Einkaufen",
        
        "disclaimer_title" to "Sicherheits- & Haftungsausschluss (2026)",
        "disclaimer_text" to "HAFTUNGSAUSSCHLUSS: PASSWORT-SAFE-26 arbeitet strictly Zero-Knowledge. Wenn Daten gelöscht werden, beschädigt werden oder das Master-Passwort verloren geht, wird KEINERLEI HAFTUNG ODER MESULİYET übernommen.",
        "disclaimer_checkbox" to "Ich akzeptiere den Haftungsausschluss & die Bedingungen.",
        
        "security_q1" to "Mädchenname der Mutter",
        "security_q2" to "Name Ihres ersten Haustieres",
        "security_q3" to "Name Ihrer ersten Grundschule",
        "security_q4" to "Lieblingsstadt / Geburtsort",
        
        "cross_platform_title" to "Cross-Platform Installation (PC / Mobile / Tablet / iPhone v2.0)",
        "cross_platform_desc" to "Diese Anwendung v2.0 ist vollständig optimiert für PC Desktop, Tablet, Android und iOS. Sie können sie als eigenständige App direkt installieren.",
        "install_button" to "Direkt Installieren / App Exportieren (v2.0)",
        
        "wrong_answer" to "Falsche Antwort",
        "updated_desc" to "Zuletzt geändert",
        "password_history" to "Passwort-Verlauf",
        "generate" to "Neu generieren",
        "use_password" to "Passwort übernehmen",
        "copy" to "Kopieren",
        "length" to "Länge",
        "avoid_ambiguous" to "Ähnliche Zeichen vermeiden",
        "memorable" to "Einprägsam",
        "back" to "Zurück",
        "field_name" to "Feldname",
        "field_value" to "Wert"
    )

    /**
     * Turkish strings, covering the same key set as deMap, including the disclaimer and
     * cross-platform entries. Keep the keys in line with deMap, because English
     * cannot fill in keys that enMap itself does not define.
     */
    private val trMap = mapOf(
        "app_header_title" to "PASSWORT-SAFE-26",
        "app_footer_copyright" to "© 2026 ExampleSoft — Jordan Sample",
        "tab_all" to "Tüm Kayıtlar",
        "tab_logins" to "Web Girişleri",
        "tab_cards" to "Kartlar & Kimlik",
        "tab_notes" to "Güvenli Notlar",
        "tab_favorites" to "Favoriler",
        "tab_trash" to "Çöp Kutusu",
        "search_hint" to "Kasada ara...",
        "new_item" to "Yeni Öğe",
        "edit_item" to "Öğeyi Düzenle",
        "title" to "Başlık / Servis Adı",
        "category" to "Kategori",
        "credentials" to "Kimlik Bilgileri",
        "username" to "Kullanıcı Adı / E-posta / ID",
        "password" to "Parola",
        "website" to "Web Sitesi / URL",
        "notes" to "Güvenli Notlar",
        "custom_fields" to "Özel Alanlar",
        "add_field" to "Alan Ekle",
        "card_color" to "Kart Rengi",
        "label_tag" to "Etiket",
        "save" to "Kaydet",
        "cancel" to "İptal",
        "delete" to "Sil",
        "restore" to "Geri Yükle",
        "delete_permanent" to "Kalıcı Olarak Sil",
        "empty_trash" to "Çöpü Boşalt",
        "master_password" to "Ana Parola",
        "setup_master" to "Ana Parola Oluştur",
        "enter_master" to "Ana Parolayı Girin",
        "unlock" to "Kasayı Aç",
        "biometric_unlock" to "Biyometrik Giriş",
        "lock_vault" to "Kasayı Kilitle",
        "password_generator" to "Parola Oluşturucu",
        "security_audit" to "Güvenlik Denetimi",
        "cloud_sync" to "Bulut Senkronizasyonu",
        "settings" to "Ayarlar",
        "theme_color" to "Görünüm ve Renkler",
        "theme_mode" to "Tema Modu",
        "theme_system" to "Sistem Varsayılanı",
        "theme_light" to "Açık Tema",
        "theme_dark" to "Koyu Tema",
        "custom_hex_color" to "Özel Hex Renk Kodu (#RRGGBB)",
        "language" to "Dil / Language",
        "vault_health" to "Kasa Sağlık Skoru",
        "weak" to "Zayıf",
        "reused" to "Yeniden Kullanılan",
        "compromised" to "Gefährdet / Sızmış",
        "strength" to "Güç",
        "sync_now" to "Şimdi Senkronize Et",
        "syncing" to "Senkronize Ediliyor...",
        "last_synced" to "Son Senkronizasyon",
        "copied" to "Pano kopyalandı",
        "strength_very_weak" to "Çok Zayıf",
        "strength_weak" to "Zayıf",
        "strength_fair" to "Orta",
        "strength_good" to "İyi",
        "strength_strong" to "Güçlü",
        "strength_very_strong" to "Çok Güçlü",
        
        "forgot_password" to "Parolamı Unuttum / Sıfırla",
        "reset_password_title" to "Ana Parolayı Sıfırla",
        "reset_password_desc" to "Güvenlik sorunuzu yanıtlayın veya kasayı güvenlik uyarısı ile sıfırlayın.",
        "security_question" to "Güvenlik Sorusu",
        "security_answer" to "Güvenlik Yanıtı",
        "reset_vault_warning" to "Uyarı: Parolanızı unuttuysanız Zero-Knowledge mantığı gereği kasa tamamen sıfırlanır.",
        
        "cloud_location_info" to "Depolama Konumu: Google Drive AppData Klasörü (/AppData/PASSWORT-SAFE-26/vault_backup.cbp)",
        "cloud_sync_desc" to "Verileriniz 256-bit AES ile şifrelenerek kişisel bulut alanınızda güvenle saklanır.",
        
        "export_backup" to "Yedek Dışa Aktar (.cbp)",
        "import_backup" to "Yedek İçe Aktar (.cbp)",
        "local_backup_title" to "Yerel Şifreli Yedekleme",
        "local_backup_desc" to "Sistem dosya seçicisi ile .cbp yedek dosyanızı istediğiniz klasöre kaydedebilir veya istediğiniz dosyadan geri yükleyebilirsiniz.",
        
        "info_title" to "Uygulama ve Güvenlik Bilgisi",
        "info_description" to "PASSWORT-SAFE-26, Sıfır-Bilgi (Zero-Knowledge) 256-bit AES şifrelemesi ve PBKDF2 anahtar üretimi kullanır. Parolanız sunuculara iletilmez veya kaydedilmez. Tüm verileriniz tamamen sizin kontrolünüzdedir.",
        
        "legal_compliance_2026" to "Yasal Haklar ve Gizlilik (2026)",
        "impressum" to "Künye / Impressum",
        "datenschutz" to "Gizlilik Politikası (KVKK/GDPR 2026)",
        "agb" to "Kullanım Şartları (2026)",
        
        "select_category_hamburger" to "Kategori Seç ☰",
        "select_label_hamburger" to "Etiket Seç ☰",
        
        "cat_account" to "Hesap / Web",
        "cat_card" to "Kredi Kartı",
        "cat_bank" to "Banka Hesabı",
        "cat_note" to "Güvenli Not",
        "cat_passport" to "Kimlik / Pasaport",
        
        "lbl_personal" to "Kişisel",
        "lbl_work" to "İş",
        "lbl_finance" to "Finans",
        "lbl_social" to "Sosyal Medya",
        "lbl_shopping" to "Alışveriş",
        
        "disclaimer_title" to "Güvenlik & Sorumluluk Reddi (2026)",
        "disclaimer_text" to "SORUMLULUK REDDİ BEYANI: PASSWORT-SAFE-26 tamamen yerel (Zero-Knowledge) çalışır. Verilerin zarar görmesi, silinmesi veya parolanın unutulması durumunda HİÇBİR SORUMLULUK VEYA MESULİYET KABUL EDİLMEZ.",
        "disclaimer_checkbox" to "Sorumluluk reddi şartlarını okudum, kabul ediyorum.",
        
        "security_q1" to "Annenizin kızlık soyadı nedir?",
        "security_q2" to "İlk evcil hayvanınızın adı nedir?",
        "security_q3" to "Gittiğiniz ilk ilkokulun adı nedir?",
        "security_q4" to "En sevdiğiniz şehir / doğum yeriniz?",
        
        "cross_platform_title" to "Çapraz Platform Yükleme (PC / Mobil / Tablet / iPhone v2.0)",
        "cross_platform_desc" to "Bu uygulama v2.0 sürümü ile Masaüstü PC, Tablet, Android ve iPhone cihazlarında tam uyumlu çalışacak şekilde optimize edilmiştir.",
        "install_button" to "Doğrudan Yükle / Uygulama Aktar (v2.0)",
        
        "wrong_answer" to "Yanlış cevap",
        "updated_desc" to "Son değiştirilen",
        "password_history" to "Parola geçmişi",
        "generate" to "Yeniden oluştur",
        "use_password" to "Parolayı kullan",
        "copy" to "Kopyala",
        "length" to "Uzunluk",
        "avoid_ambiguous" to "Benzer karakterlerden kaçın",
        "memorable" to "Akılda kalıcı",
        "back" to "Geri",
        "field_name" to "Alan adı",
        "field_value" to "Değer"
    )

    /**
     * English strings, which are also the fallback for every other language in get. Adding a key
     * here makes it the fallback for every language that lacks it.
     */
    private val enMap = mapOf(
        "app_header_title" to "PASSWORT-SAFE-26",
        "app_footer_copyright" to "© 2026 ExampleSoft — Jordan Sample",
        "tab_all" to "All Records",
        "tab_logins" to "Web Logins",
        "tab_cards" to "Cards & IDs",
        "tab_notes" to "Secure Notes",
        "tab_favorites" to "Favorites",
        "tab_trash" to "Trash",
        "search_hint" to "Search vault...",
        "new_item" to "New Item",
        "edit_item" to "Edit Item",
        "title" to "Title / Service",
        "category" to "Category",
        "credentials" to "Credentials",
        "username" to "Username / Email / ID",
        "password" to "Password",
        "website" to "Website / URL",
        "notes" to "Secure Notes",
        "custom_fields" to "Custom Fields",
        "add_field" to "Add Field",
        "card_color" to "Card Color",
        "label_tag" to "Label / Tag",
        "save" to "Save",
        "cancel" to "Cancel",
        "delete" to "Delete",
        "restore" to "Restore",
        "delete_permanent" to "Delete Permanently",
        "empty_trash" to "Empty Trash",
        "master_password" to "Master Password",
        "setup_master" to "Setup Master Password",
        "enter_master" to "Enter Master Password",
        "unlock" to "Unlock Vault",
        "biometric_unlock" to "Biometric Login",
        "lock_vault" to "Lock Vault Now",
        "password_generator" to "Password Generator",
        "security_audit" to "Security Audit",
        "cloud_sync" to "Cloud Synchronization",
        "settings" to "Settings",
        "theme_color" to "Appearance & Colors",
        "theme_mode" to "Theme Mode",
        "theme_system" to "System Default",
        "theme_light" to "Light Mode",
        "theme_dark" to "Dark Mode",
        "custom_hex_color" to "Custom Hex Color (#RRGGBB)",
        "language" to "Language",
        "vault_health" to "Vault Health Score",
        "weak" to "Weak",
        "reused" to "Reused",
        "compromised" to "Compromised",
        "strength" to "Strength",
        "sync_now" to "Sync Now",
        "syncing" to "Syncing...",
        "last_synced" to "Last Synced",
        "copied" to "Copied to clipboard",
        "strength_very_weak" to "Very Weak",
        "strength_weak" to "Weak",
        "strength_fair" to "Fair",
        "strength_good" to "Good",
        "strength_strong" to "Strong",
        "strength_very_strong" to "Very Strong",
        
        "forgot_password" to "Forgot Password? / Reset",
        "reset_password_title" to "Reset Master Password",
        "reset_password_desc" to "Answer your security question or wipe/reset vault securely.",
        "security_question" to "Security Question",
        "security_answer" to "Security Answer",
        "reset_vault_warning" to "Warning: If master password is lost, the vault will be reset to enforce zero-knowledge security.",
        
        "cloud_location_info" to "Storage Location: Google Drive AppData Folder (/AppData/PASSWORT-SAFE-26/vault_backup.cbp)",
        "cloud_sync_desc" to "Your data is stored 256-bit AES encrypted in your personal cloud storage.",
        
        "export_backup" to "Export Backup (.cbp)",
        "import_backup" to "Import Backup (.cbp)",
        "local_backup_title" to "Local Encrypted Backup",
        "local_backup_desc" to "Choose your .cbp backup file directory or import file directly via the system file picker.",
        
        "info_title" to "Application & Security Info",
        "info_description" to "PASSWORT-SAFE-26 uses Zero-Knowledge 256-bit AES encryption with PBKDF2 key derivation. Your master password is never stored or transmitted.",
        
        "legal_compliance_2026" to "Legal & Compliance (2026)",
        "impressum" to "Legal Notice / Impressum",
        "datenschutz" to "Privacy Policy (GDPR 2026)",
        "agb" to "Terms of Service (2026)",
        
        "select_category_hamburger" to "Select Category ☰",
        "select_label_hamburger" to "Select Label ☰",
        
        "cat_account" to "Web Account",
        "cat_card" to "Credit Card",
        "cat_bank" to "Bank Account",
        "cat_note" to "Secure Note",
        "cat_passport" to "ID / Passport",
        
        "lbl_personal" to "Personal",
        "lbl_work" to "Work",
        "lbl_finance" to "Finance",
        "lbl_social" to "Social",
        "lbl_shopping" to "Shopping",
        
        "disclaimer_title" to "Security & Liability Disclaimer (2026)",
        "disclaimer_text" to "DISCLAIMER: PASSWORT-SAFE-26 works strictly Zero-Knowledge. If data is deleted or damaged, or the master password is lost, NO LIABILITY OR RESPONSIBILITY whatsoever is accepted.",
        "disclaimer_checkbox" to "I accept the disclaimer & the terms.",
        
        "security_q1" to "Mother's maiden name",
        "security_q2" to "Name of your first pet",
        "security_q3" to "Name of your first primary school",
        "security_q4" to "Favourite city / place of birth",
        
        "cross_platform_title" to "Cross-Platform Installation (PC / Mobile / Tablet / iPhone v2.0)",
        "cross_platform_desc" to "This application v2.0 is fully optimised for PC desktop, tablet, Android and iOS. You can install it directly as a standalone app.",
        "install_button" to "Install Directly / Export App (v2.0)",

        "wrong_answer" to "Wrong answer",
        "updated_desc" to "Recently updated",
        "password_history" to "Password history",
        "generate" to "Regenerate",
        "use_password" to "Use password",
        "copy" to "Copy",
        "length" to "Length",
        "avoid_ambiguous" to "Avoid ambiguous characters",
        "memorable" to "Memorable",
        "back" to "Back",
        "field_name" to "Field name",
        "field_value" to "Value"
    )

    /**
     * French strings. This map lacks the disclaimer and cross-platform entries, so FR shows the
     * English text from enMap for them rather than German or Turkish text.
     */
    private val frMap = mapOf(
        "app_header_title" to "PASSWORT-SAFE-26",
        "app_footer_copyright" to "© 2026 ExampleSoft — Jordan Sample",
        "tab_all" to "Tous les éléments",
        "tab_logins" to "Identifiants Web",
        "tab_cards" to "Cartes & Identités",
        "tab_notes" to "Notes sécurisées",
        "tab_favorites" to "Favoris",
        "tab_trash" to "Corbeille",
        "search_hint" to "Rechercher dans le coffre...",
        "new_item" to "Nouvel élément",
        "edit_item" to "Modifier l'élément",
        "title" to "Titre / Service",
        "category" to "Catégorie",
        "credentials" to "Identifiants",
        "username" to "Nom d'utilisateur / Email",
        "password" to "Mot de passe",
        "website" to "Site Web / URL",
        "notes" to "Notes sécurisées",
        "custom_fields" to "Champs personnalisés",
        "add_field" to "Ajouter un champ",
        "card_color" to "Couleur de carte",
        "label_tag" to "Étiquette",
        "save" to "Enregistrer",
        "cancel" to "Annuler",
        "delete" to "Supprimer",
        "restore" to "Rétablir",
        "delete_permanent" to "Supprimer définitivement",
        "empty_trash" to "Vider la corbeille",
        "master_password" to "Mot de passe maître",
        "setup_master" to "Configurer le mot de passe maître",
        "enter_master" to "Entrer le mot de passe maître",
        "unlock" to "Déverrouiller",
        "biometric_unlock" to "Connexion biométrique",
        "lock_vault" to "Verrouiller le coffre",
        "password_generator" to "Générateur de mot de passe",
        "security_audit" to "Audit de sécurité",
        "cloud_sync" to "Synchronisation Cloud",
        "settings" to "Paramètres",
        "theme_color" to "Apparence & Couleurs",
        "theme_mode" to "Mode Thème",
        "theme_system" to "Système par défaut",
        "theme_light" to "Mode Clair",
        "theme_dark" to "Mode Sombre",
        "custom_hex_color" to "Code couleur Hex personnalisé (#RRGGBB)",
        "language" to "Langue",
        "vault_health" to "Santé du coffre",
        "weak" to "Faible",
        "reused" to "Réutilisé",
        "compromised" to "Compromis",
        "strength" to "Force",
        "sync_now" to "Synchroniser",
        "syncing" to "Synchronisation...",
        "last_synced" to "Dernière synchro",
        "copied" to "Copié dans le presse-papiers",
        "strength_very_weak" to "Très faible",
        "strength_weak" to "Faible",
        "strength_fair" to "Moyen",
        "strength_good" to "Bon",
        "strength_strong" to "Fort",
        "strength_very_strong" to "Très fort",
        
        "forgot_password" to "Mot de passe oublié ? / Réinitialiser",
        "reset_password_title" to "Réinitialiser le mot de passe maître",
        "reset_password_desc" to "Répondez à la question de sécurité ou réinitialisez le coffre.",
        "security_question" to "Question de sécurité",
        "security_answer" to "Réponse de sécurité",
        "reset_vault_warning" to "Attention: En cas d'oubli, le coffre sera réinitialisé pour la sécurité Zero-Knowledge.",
        
        "cloud_location_info" to "Emplacement: Dossier AppData Google Drive (/AppData/PASSWORT-SAFE-26/vault_backup.cbp)",
        "cloud_sync_desc" to "Vos données sont stockées sous chiffrement AES-256 sur votre cloud personnel.",
        
        "export_backup" to "Exporter Sauvegarde (.cbp)",
        "import_backup" to "Importer Sauvegarde (.cbp)",
        "local_backup_title" to "Sauvegarde locale chiffrée",
        "local_backup_desc" to "Choisissez l'emplacement de votre fichier .cbp via le sélecteur de fichiers du système.",
        
        "info_title" to "Info Application & Sécurité",
        "info_description" to "PASSWORT-SAFE-26 utilise un chiffrement Zero-Knowledge AES-256. Votre mot de passe maître n'est jamais enregistré ni transmis.",
        
        "legal_compliance_2026" to "Mentions légales & Confidentialité (2026)",
        "impressum" to "Mentions légales",
        "datenschutz" to "Politique de confidentialité (RGPD 2026)",
        "agb" to "Conditions Générales (2026)",
        
        "select_category_hamburger" to "Sélectionner catégorie ☰",
        "select_label_hamburger" to "Sélectionner étiquette ☰",
        
        "cat_account" to "Compte Web",
        "cat_card" to "Carte de crédit",
        "cat_bank" to "Compte bancaire",
        "cat_note" to "Note sécurisée",
        "cat_passport" to "Passeport / ID",
        
        "lbl_personal" to "Personnel",
        "lbl_work" to "Travail",
        "lbl_finance" to "Finance",
        "lbl_social" to "Réseaux sociaux",
        "lbl_shopping" to "Achats",
        
        "security_q1" to "Nom de jeune fille de la mère",
        "security_q2" to "Nom de votre premier animal",
        "security_q3" to "Nom de votre première école primaire",
        "security_q4" to "Ville préférée / lieu de naissance",

        "wrong_answer" to "Mauvaise réponse",
        "updated_desc" to "Modifié récemment",
        "password_history" to "Historique des mots de passe",
        "generate" to "Régénérer",
        "use_password" to "Utiliser le mot de passe",
        "copy" to "Copier",
        "length" to "Longueur",
        "avoid_ambiguous" to "Éviter les caractères ambigus",
        "memorable" to "Mémorisable",
        "back" to "Retour",
        "field_name" to "Nom du champ",
        "field_value" to "Valeur"
    )

    /**
     * Returns the text for key in lang. It never throws and never returns null. The order is the
     * lang map, then enMap, then key unchanged. For example, get("save", FR) gives "Enregistrer",
     * and get("security_q2", TR) gives the Turkish question. get("no_such_key", EN) finds nothing
     * in enMap and returns "no_such_key". An empty key also comes back as an empty string unless a
     * map defines it. A caller cannot tell a real translation from the echoed key, so a typo in a
     * key shows on screen as the key text itself.
     */
    fun get(key: String, lang: AppLanguage): String {
        // This when is used as an expression and has no else branch, so the compiler accepts it
        // only while every AppLanguage value has a branch. If a value is added to AppLanguage,
        // this line stops compiling until that language is mapped here. That is the single place
        // where a new language must be tied to a map. The chosen map is only the first lookup. The
        // fallback on the return line always goes to enMap, whichever language was picked.
        val map = when (lang) {
            // German goes to deMap. deMap defines the same keys as enMap, so for DE the English
            // step never supplies text for a key that enMap knows. A DE lookup either finds German
            // text or, for a key that neither map defines, falls through to the key itself. For
            // example, get("tab_trash", DE) returns the German trash label straight from deMap.
            AppLanguage.DE -> deMap
            // Turkish goes to trMap, which lists the same keys as deMap and enMap. So, as with
            // German, English text never shows for a known key, and an unknown key comes back
            // unchanged. For example, get("generate", TR) is answered from trMap without reaching
            // enMap.
            AppLanguage.TR -> trMap
            // English goes to enMap, so on a miss the fallback looks in this same map a second
            // time and then returns the key. For EN the result is either enMap's text or the key,
            // never text from another language. Any key added only to enMap becomes visible in
            // every language that lacks it.
            AppLanguage.EN -> enMap
            // French goes to frMap. It has no disclaimer_title, disclaimer_text,
            // disclaimer_checkbox, cross_platform_title, cross_platform_desc or install_button
            // entries. For these six keys frMap returns null, and the elvis operator moves on to
            // enMap. For example, get("install_button", FR) misses in frMap and returns the
            // English button text, while get("copy", FR) is answered by frMap.
            AppLanguage.FR -> frMap
        }
        // Missing keys fall back to English, then to the key itself
        return map[key] ?: enMap[key] ?: key
    }
}
