/*
 * Exposes the SettingsUtil helpers under another name and adds nothing of its own.
 */
package DorleBex;

class StringUtil extends SettingsUtil {}
