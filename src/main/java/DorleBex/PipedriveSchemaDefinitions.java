/*
 * Builds a catalogue of table and view definitions for two schemas, Pipedrive and PipedriveV2, and
 * answers lookups by schema and table name. Two static builders append String rows to one list.
 * The static initializer then scans each row's pairs for other:schema and files the row under that
 * lowercased schema in a shared static Hashtable. The find method reads only that Hashtable: it
 * tries the exact title, then the title with Internal appended, and for PipedriveV2 it falls back
 * to the Pipedrive rows. The registry is filled during class initialization, so a find call always
 * sees every row, and the arrays it returns are the stored rows themselves.
 */
package DorleBex;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

// Table and view definitions for the Pipedrive schema, each given as a flat list of
// type, title and key/value pairs.
public class PipedriveSchemaDefinitions {

	/**
	 * Registry keyed by lowercased schema name, so the keys are "pipedrive" and "pipedrivev2".
	 * Each value holds that schema's rows in the order the builders added them. Only the static
	 * initializer writes to it and only find reads it. Hashtable rejects null keys, so a row with
	 * no other:schema pair would make class initialization throw.
	 */
	private static Hashtable<String, List<String[]>> tableDefinitions = new Hashtable<String, List<String[]>>();
	
	/**
	 * Appends one row per object to the caller's list and does nothing else. find reads the title
	 * positionally, so each row must keep its layout: kind at index 0, the literal key title at
	 * index 1 and the title value at index 2. Later keys may come in any order, because the
	 * initializer scans every pair. Every VIEW row here, and in the V2 builder, sets all three is*
	 * flags to false. The braces around each add are plain blocks that declare nothing; they only
	 * group the rows under their label comments.
	 */
	private static void addPipedriveDefinitions(List<String[]> definitions) {
		{ // "Activities"
			// A full read-write table. Its select value holds two paths joined by a semicolon, one
			// without and one with the {id} placeholder, and insert, update and delete each name
			// their own path. A PipedriveV2 lookup of Activities never reaches this row, because
			// find searches pipedrivev2 first and the V2 builder has a row with the same title.
			definitions.add(new String[] { "TABLE", "title", "Activities",
				"other:schema", "Pipedrive",
				"desc", "[DEPRICATED endpoint, use Activities in PipedriveV2 instead.]Returns all activities assigned to a user, including scheduled calls, meetings, tasks, and their associated deals, persons, and organizations.",
				"other:relativexpath", "/json/data/", 
				"other:select", "activities;activities/{id}",
				"other:search", "activities/collection",
				"other:insert", "activities",
				"other:update", "activities/{id}",
				"other:delete", "activities/{id}", 
				"other:bulkdelete", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "Activities"
		{ // "ActivityFields"
			// A read-only view with removepagingparams set to true; DealFields, by contrast, is a
			// writable table that spells the key out as false. The V2 builder has no
			// ActivityFields row, so find("PipedriveV2", "ActivityFields") finds nothing in
			// pipedrivev2 and falls through to this row.
			definitions.add(new String[] { "VIEW", "title", "ActivityFields",
				"other:schema", "Pipedrive",
				"desc", "Returns all activity fields defined in the Pipedrive account, including both standard and custom field metadata.",
				"other:relativexpath", "/json/data/", 
				"other:select", "activityFields",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "ActivityFields"
		{ // "ActivityFieldsOptions"
			// A child view that reuses the parent's select path activityFields. Its relativexpath
			// holds two paths joined by a semicolon, the options path first and the parent data
			// path second, and the row also sets isChildTable to true.
			definitions.add(new String[] { "VIEW", "title", "ActivityFieldsOptions",
				"other:schema", "Pipedrive",
				"desc", "Returns the selectable option values for activity fields that use enumeration or set data types.",
				"other:relativexpath", "/json/data/options/;/json/data/", 
				"other:select", "activityFields",
				"other:removepagingparams", "true",
				"other:isChildTable", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "ActivityFieldsOptions"
		{ // "ActivityTypes"
			// There is only one select path, with no {id} variant, yet update and delete still
			// address single types through activityTypes/{id}. It sets bulkdelete,
			// removepagingparams and supportsbatchsize together, the same trio the Filters row
			// sets.
			definitions.add(new String[] { "TABLE", "title", "ActivityTypes",
				"other:schema", "Pipedrive",
				"desc", "Returns all activity types defined in the Pipedrive account, including built-in and custom types.",
				"other:relativexpath", "/json/data/", 
				"other:select", "activityTypes",
				"other:insert", "activityTypes",
				"other:update", "activityTypes/{id}",
				"other:delete", "activityTypes/{id}",
				"other:bulkdelete", "true",
				"other:removepagingparams", "true",
				"other:supportsbatchsize", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "ActivityTypes"
		{ // "CallLogs"
			// The only row in either builder with an explicit pagesize, here 50. It has insert and
			// delete paths but no update path, in line with isUpdateable false.
			definitions.add(new String[] { "TABLE", "title", "CallLogs",
				"other:schema", "Pipedrive",
				"desc", "Returns all call logs assigned to a particular user.",
				"other:relativexpath", "/json/data/", 
				"other:select", "callLogs;callLogs/{id}",
				"other:insert", "callLogs",
				"other:delete", "callLogs/{id}",
				"other:pagesize", "50",
				"other:isInsertable", "true",
				"other:isUpdateable", "false",
				"other:isDeletable", "true" 
			});
		} // "CallLogs"
		{ // "Currencies"
			// A read-only lookup with a single fixed select path and removepagingparams true.
			// CurrentUsers, LeadSources and UserSettings use the same shape.
			definitions.add(new String[] { "VIEW", "title", "Currencies",
				"other:schema", "Pipedrive",
				"desc", "Returns all supported currencies in given account which should be used when saving monetary values with other objects.",
				"other:relativexpath", "/json/data/", 
				"other:select", "currencies",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "Currencies"
		{ // "CurrentUsers"
			// The select path users/me carries no placeholder, unlike the Users table further
			// down, whose second select path carries {id}.
			definitions.add(new String[] { "VIEW", "title", "CurrentUsers",
				"other:schema", "Pipedrive",
				"desc", "Returns data about an authorized user within the company with bound company data: company ID, company name, and domain.",
				"other:relativexpath", "/json/data/", 
				"other:select", "users/me",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "CurrentUsers"
		{ // "DealFields"
			// The only row that sets selectwithbulkdelete, and it gives removepagingparams as
			// false instead of leaving the key out. Its first select path, dealFields, is the same
			// string that both DealsInternal rows use as customFieldsEntity.
			definitions.add(new String[] { "TABLE", "title", "DealFields",
				"other:schema", "Pipedrive",
				"desc", "Returns data about all deal fields.",
				"other:relativexpath", "/json/data/", 
				"other:select", "dealFields;dealFields/{id}",
				"other:insert", "dealFields",
				"other:update", "dealFields/{id}",
				"other:delete", "dealFields/{id}",
				"other:bulkdelete", "true",
				"other:removepagingparams", "false",
				"other:supportsbatchsize", "true",
				"other:selectwithbulkdelete", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "DealFields"
		{ // "DealFieldsOptions"
			// A child view of DealFields. The options path comes first in relativexpath, and the
			// {id} form of select names its placeholder {dealFieldId} rather than {id}.
			definitions.add(new String[] { "VIEW", "title", "DealFieldsOptions",
				"other:schema", "Pipedrive",
				"desc", "Returns the selectable options for enum and set type deal fields. Each row represents one option value available for a given deal field." ,
				"other:relativexpath", "/json/data/options;/json/data/", 
				"other:select", "dealFields;dealFields/{dealFieldId}",
				"other:isChildTable", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealFieldsOptions"
		{ // "DealsFiles"
			// A read-only per-deal view whose only select path embeds {DealId}. The deal
			// placeholder is spelled differently across rows ({DealId}, {dealId}, {ItemDealId},
			// {id}), so renaming it in one row changes nothing in the others.
			definitions.add(new String[] { "VIEW", "title", "DealsFiles",
				"other:schema", "Pipedrive",
				"desc", "Returns all files attached to a specific deal, including metadata such as file name, size, type, and storage location.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{DealId}/files",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsFiles"
		{ // "DealsFollowers"
			// Insert shares the select path. Delete adds {id} after the {DealId} prefix. This is
			// the only row in either builder that sets ignorestatusunknown.
			definitions.add(new String[] { "TABLE", "title", "DealsFollowers",
				"other:schema", "Pipedrive",
				"desc", "Returns the users who follow a specific deal, along with the date each follower was added.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{DealId}/followers",
				"other:insert", "deals/{DealId}/followers",
				"other:delete", "deals/{DealId}/followers/{id}",
				"other:ignorestatusunknown", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "false",
				"other:isDeletable", "true" 
			});
		} // "DealsFollowers"
		{ // "DealsInternal"
			// Reached by find("Pipedrive", "Deals"). No row is titled Deals, so the second pass
			// tries DealsInternal and returns this row. For a PipedriveV2 lookup, the V2
			// DealsInternal row wins instead, because pipedrivev2 is searched first.
			// customFieldsEntity is the only key in this row without the other: prefix.
			definitions.add(new String[] { "TABLE", "title", "DealsInternal",
				"other:schema", "Pipedrive",
				"other:supportscustomfields", "true", "customFieldsEntity", "dealFields",
				"desc", "[DEPRICATED endpoint, use Deals in PipedriveV2 instead.] Get all deals." ,
				"other:relativexpath", "/json/data/", 
				"other:search", "",
				"other:select", "deals;deals/{id}",
				"other:insert", "deals",
				"other:update", "deals/{id}",
				"other:delete", "deals/{id}",
				"other:bulkdelete", "true",
				"other:isinternal", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "DealsInternal"
		{ // "DealsMailMessages"
			// Parent of the four recipient views that follow. All five rows use the same select
			// path, deals/{dealId}/mailMessages, with a lowercase d in the placeholder.
			definitions.add(new String[] { "VIEW", "title", "DealsMailMessages",
				"other:schema", "Pipedrive",
				"desc", "Returns mail messages linked to a specific deal, including message metadata, tracking flags, and recipient details.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{dealId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsMailMessages"
		{ // "DealsMailMessagesBcc"
			// Flagged isChildTable true but given a single relativexpath, the same /json/data/ as
			// its parent. Apart from title and description, that flag is the only thing that
			// differs from DealsMailMessages.
			definitions.add(new String[] { "VIEW", "title", "DealsMailMessagesBcc",
				"other:schema", "Pipedrive",
				"desc", "Returns the BCC recipients for mail messages linked to a specific deal.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{dealId}/mailMessages",
				"other:isChildTable", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsMailMessagesBcc"
		{ // "DealsMailMessagesCc"
			// Same keys and values as DealsMailMessagesBcc except title and description. A change
			// to the shared select path therefore has to be repeated in all five deal mail message
			// rows.
			definitions.add(new String[] { "VIEW", "title", "DealsMailMessagesCc",
				"other:schema", "Pipedrive",
				"desc", "Returns the CC recipients for mail messages linked to a specific deal.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{dealId}/mailMessages",
				"other:isChildTable", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsMailMessagesCc"
		{ // "DealsMailMessagesFrom"
			// A further child of DealsMailMessages with an identical select path and
			// relativexpath. Only the title lets find tell these rows apart.
			definitions.add(new String[] { "VIEW", "title", "DealsMailMessagesFrom",
				"other:schema", "Pipedrive",
				"desc", "Returns the sender details for mail messages linked to a specific deal.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{dealId}/mailMessages",
				"other:isChildTable", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsMailMessagesFrom"
		{ // "DealsMailMessagesTo"
			// The last of the four sibling child views. Like the others, it has no insert, update
			// or delete path.
			definitions.add(new String[] { "VIEW", "title", "DealsMailMessagesTo",
				"other:schema", "Pipedrive",
				"desc", "Returns the primary recipients for mail messages linked to a specific deal.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{dealId}/mailMessages",
				"other:isChildTable", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsMailMessagesTo"
		{ // "DealsParticipants"
			// Writable without update. Insert reuses the {ItemDealId} select path, delete adds
			// {id}, and isUpdateable is false.
			definitions.add(new String[] { "TABLE", "title", "DealsParticipants",
				"other:schema", "Pipedrive",
				"desc", "Returns the persons participating in a specific deal, along with their contact details and relationship data.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{ItemDealId}/participants",
				"other:insert", "deals/{ItemDealId}/participants",
				"other:delete", "deals/{ItemDealId}/participants/{id}",
				"other:isInsertable", "true",
				"other:isUpdateable", "false",
				"other:isDeletable", "true" 
			});
		} // "DealsParticipants"
		{ // "DealsParticipantsEmail"
			// Not flagged as a child table; it reaches the nested email array under person through
			// relativexpath alone. Its select placeholder, {dealsparticipantsid}, is shared with
			// the three participant views that follow.
			definitions.add(new String[] { "VIEW", "title", "DealsParticipantsEmail",
				"other:schema", "Pipedrive",
				"desc", "Returns the email addresses associated with the person field of each deal participant.",
				"other:relativexpath", "/json/data/person/email/", 
				"other:select", "deals/{dealsparticipantsid}/participants",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsParticipantsEmail"
		{ // "DealsParticipantsPersonEmail"
			// Differs from DealsParticipantsEmail only in reading under person_id rather than
			// person in relativexpath; the select path is identical.
			definitions.add(new String[] { "VIEW", "title", "DealsParticipantsPersonEmail",
				"other:schema", "Pipedrive",
				"desc", "Returns the email addresses from the person_id field of each deal participant record.",
				"other:relativexpath", "/json/data/person_id/email/", 
				"other:select", "deals/{dealsparticipantsid}/participants",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsParticipantsPersonEmail"
		{ // "DealsParticipantsPersonPhone"
			// The phone counterpart of DealsParticipantsPersonEmail. Same select path, with
			// relativexpath ending in person_id/phone/.
			definitions.add(new String[] { "VIEW", "title", "DealsParticipantsPersonPhone",
				"other:schema", "Pipedrive",
				"desc", "Returns the phone numbers from the person_id field of each deal participant record.",
				"other:relativexpath", "/json/data/person_id/phone/", 
				"other:select", "deals/{dealsparticipantsid}/participants",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsParticipantsPersonPhone"
		{ // "DealsParticipantsPhone"
			// Pairs with DealsParticipantsEmail: both read under person rather than person_id, and
			// this one reads the phone array.
			definitions.add(new String[] { "VIEW", "title", "DealsParticipantsPhone",
				"other:schema", "Pipedrive",
				"desc", "Returns the phone numbers associated with the person field of each deal participant.",
				"other:relativexpath", "/json/data/person/phone/", 
				"other:select", "deals/{dealsparticipantsid}/participants",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsParticipantsPhone"
		{ // "DealsPermittedUsers"
			// Names the deal placeholder {id} in select, where the other per-deal views use
			// {DealId} or {dealId}. It has no removepagingparams key, unlike
			// OrganizationsPermittedUsers.
			definitions.add(new String[] { "VIEW", "title", "DealsPermittedUsers",
				"other:schema", "Pipedrive",
				"desc", "Returns the list of user IDs that have permission to access a specific deal.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{id}/permittedUsers",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsPermittedUsers"
		{ // "DealsProducts"
			// Select reads the account-wide path deals/products with no placeholder, while insert,
			// update and delete need {DealId}, and update and delete also need {id}. A PipedriveV2
			// lookup of DealsProducts returns the read-only V2 view instead of this writable
			// table.
			definitions.add(new String[] { "TABLE", "title", "DealsProducts",
				"other:schema", "Pipedrive",
				"desc", "Returns all products attached to deals, including pricing, quantity, discount, and product catalog details. Supports insert, update, and delete operations.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/products",
				"other:insert", "deals/{DealId}/products",
				"other:update", "deals/{DealId}/products/{id}",
				"other:delete", "deals/{DealId}/products/{id}",
				"other:iscursorpagination", "true",
				"other:paginationalways", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "DealsProducts"
		{ // "DealsSummary"
			// An aggregate view over a fixed path, with no placeholder and removepagingparams
			// true.
			definitions.add(new String[] { "VIEW", "title", "DealsSummary",
				"other:schema", "Pipedrive",
				"desc", "Returns aggregated summary statistics for deals, including total count, converted values, and weighted values, optionally filtered by user, stage, status, or filter.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/summary",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsSummary"
		{ // "DealsTimeline"
			// Shares the select path deals/timeline/ with DealsTimelineDeals. The two differ only
			// in relativexpath: this one reads /json/data/.
			definitions.add(new String[] { "VIEW", "title", "DealsTimeline",
				"other:schema", "Pipedrive",
				"desc", "Returns deal timeline data grouped into time intervals, showing deal counts and values for each period based on a specified date field.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/timeline/",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsTimeline"
		{ // "DealsTimelineDeals"
			// Sends the same request as DealsTimeline, but its relativexpath goes one level
			// deeper, to /json/data/deals/.
			definitions.add(new String[] { "VIEW", "title", "DealsTimelineDeals",
				"other:schema", "Pipedrive",
				"desc", "Returns individual deal records from the deals timeline endpoint, with each row representing a deal that falls within a specified timeline interval.",
				"other:relativexpath", "/json/data/deals/", 
				"other:select", "deals/timeline/",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsTimelineDeals"
		{ // "DealsUpdates"
			// Parent of the seven DealsUpdates views that follow. All eight rows use the select
			// path deals/{DealId}/flow.
			definitions.add(new String[] { "VIEW", "title", "DealsUpdates",
				"other:schema", "Pipedrive",
				"desc", "Returns the activity feed updates for a specific deal, including field changes, notes, emails, activities, and other deal events.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{DealId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsUpdates"
		{ // "DealsUpdatesAttachments"
			// Reads under a doubled data segment, /json/data/data/attachments/, while its parent
			// reads /json/data/. It is not flagged as a child table.
			definitions.add(new String[] { "VIEW", "title", "DealsUpdatesAttachments",
				"other:schema", "Pipedrive",
				"desc", "Returns the file attachments associated with activity feed updates for a specific deal.",
				"other:relativexpath", "/json/data/data/attachments/", 
				"other:select", "deals/{DealId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsUpdatesAttachments"
		{ // "DealsUpdatesAttendees"
			// Uses the same doubled data prefix as DealsUpdatesAttachments, ending in attendees.
			// The Organizations and Persons attendee views use a single data segment instead.
			definitions.add(new String[] { "VIEW", "title", "DealsUpdatesAttendees",
				"other:schema", "Pipedrive",
				"desc", "Returns the attendees for activity feed updates associated with a specific deal.",
				"other:relativexpath", "/json/data/data/attendees/", 
				"other:select", "deals/{DealId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsUpdatesAttendees"
		{ // "DealsUpdatesBcc"
			// Keeps the parent's plain /json/data/ relativexpath and sets no isChildTable flag.
			// Apart from title and description, it matches DealsUpdates key for key.
			definitions.add(new String[] { "VIEW", "title", "DealsUpdatesBcc",
				"other:schema", "Pipedrive",
				"desc", "Returns the BCC recipients for mail message updates in the activity feed of a specific deal.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{DealId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsUpdatesBcc"
		{ // "DealsUpdatesCc"
			// Identical to DealsUpdatesBcc in every key except title and description.
			definitions.add(new String[] { "VIEW", "title", "DealsUpdatesCc",
				"other:schema", "Pipedrive",
				"desc", "Returns the CC recipients for mail message updates in the activity feed of a specific deal.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{DealId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsUpdatesCc"
		{ // "DealsUpdatesFrom"
			// Same keys and values as its Bcc and Cc siblings; only the title match in find
			// distinguishes it.
			definitions.add(new String[] { "VIEW", "title", "DealsUpdatesFrom",
				"other:schema", "Pipedrive",
				"desc", "Returns the sender details for mail message updates in the activity feed of a specific deal.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{DealId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsUpdatesFrom"
		{ // "DealsUpdatesParticipants"
			// The only DealsUpdates child with isChildTable true and a two-part relativexpath: the
			// participants path first, then the parent data path, which here has no trailing
			// slash.
			definitions.add(new String[] { "VIEW", "title", "DealsUpdatesParticipants",
				"other:schema", "Pipedrive",
				"desc", "Returns the participants for activity updates in the activity feed of a specific deal.",
				"other:relativexpath", "/json/data/data/participants;/json/data/data", 
				"other:select", "deals/{DealId}/flow",
				"other:isChildTable", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsUpdatesParticipants"
		{ // "DealsUpdatesTo"
			// Closes the DealsUpdates group with the same plain /json/data/ path as its Bcc, Cc
			// and From siblings.
			definitions.add(new String[] { "VIEW", "title", "DealsUpdatesTo",
				"other:schema", "Pipedrive",
				"desc", "Returns the primary recipients for mail message updates in the activity feed of a specific deal.",
				"other:relativexpath", "/json/data/", 
				"other:select", "deals/{DealId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "DealsUpdatesTo"
		{ // "Files"
			// Update and delete address single files by {id}, but there is no insert path, in line
			// with isInsertable false.
			definitions.add(new String[] { "TABLE", "title", "Files",
				"other:schema", "Pipedrive",
				"desc", "Returns all files attached to deals, persons, organizations, products, leads, or activities in the Pipedrive account.",
				"other:relativexpath", "/json/data/", 
				"other:select", "files;files/{id}",
				"other:update", "files/{id}",
				"other:delete", "files/{id}",
				"other:isInsertable", "false",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "Files"
		{ // "FilterHelpers"
			// Fixed select path. Unlike FindUsersByName and LeadSources, it carries no
			// removepagingparams key.
			definitions.add(new String[] { "VIEW", "title", "FilterHelpers",
				"other:schema", "Pipedrive",
				"desc", "Returns all supported filter helper values used when constructing Pipedrive filters, including address field components, operator tokens for each data type, and relative date expressions.",
				"other:relativexpath", "/json/data/", 
				"other:select", "filters/helpers",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "FilterHelpers"
		{ // "Filters"
			// Sets bulkdelete, removepagingparams and supportsbatchsize like ActivityTypes, and
			// its select holds both a list path and an {id} path.
			definitions.add(new String[] { "TABLE", "title", "Filters",
				"other:schema", "Pipedrive",
				"desc", "Returns all saved filters defined in the Pipedrive account, including their type, ownership, and visibility settings.",
				"other:relativexpath", "/json/data/", 
				"other:select", "filters;filters/{id}",
				"other:insert", "filters",
				"other:update", "filters/{id}",
				"other:delete", "filters/{id}",
				"other:bulkdelete", "true",
				"other:removepagingparams", "true",
				"other:supportsbatchsize", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "false",
				"other:isDeletable", "true" 
			});
		} // "Filters"
		{ // "FindUsersByName"
			// Fixed select path users/find with paging parameters removed; no search term is
			// stored in the row.
			definitions.add(new String[] { "VIEW", "title", "FindUsersByName",
				"other:schema", "Pipedrive",
				"desc", "Finds users by their name.",
				"other:relativexpath", "/json/data/", 
				"other:select", "users/find",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "FindUsersByName"
		{ // "Goals"
			// Its relativexpath has a % segment, /json/data/%/, which it shares with
			// PersonsProducts and the three Recents rows. Select reads goals/find, while insert
			// posts to goals.
			definitions.add(new String[] { "TABLE", "title", "Goals",
				"other:schema", "Pipedrive",
				"desc", "Returns goals defined in the Pipedrive account, including their type, assignee, tracking metric, expected outcome, and active duration.",
				"other:relativexpath", "/json/data/%/", 
				"other:select", "goals/find",
				"other:insert", "goals",
				"other:update", "goals/{id}",
				"other:delete", "goals/{id}",
				"other:removepagingparams", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "Goals"
		{ // "LeadLabels"
			// A writable table with a single select path and removepagingparams true. Update and
			// delete still address single labels by {id}.
			definitions.add(new String[] { "TABLE", "title", "LeadLabels",
				"other:schema", "Pipedrive",
				"desc", "Returns all lead labels used for organizing and categorizing leads.",
				"other:relativexpath", "/json/data/", 
				"other:select", "leadLabels",
				"other:insert", "leadLabels",
				"other:update", "leadLabels/{id}",
				"other:delete", "leadLabels/{id}",
				"other:removepagingparams", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "LeadLabels"
		{ // "LeadPermittedUsers"
			// The relativexpath is just /json, with no data segment and no trailing slash. The
			// lead placeholder is written {leadid}.
			definitions.add(new String[] { "VIEW", "title", "LeadPermittedUsers",
				"other:schema", "Pipedrive",
				"desc", "Get all permitted users for leads in a single company",
				"other:relativexpath", "/json", 
				"other:select", "leads/{leadid}/permittedUsers",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "LeadPermittedUsers"
		{ // "Leads"
			// The standard read-write shape: list and {id} select paths, with insert, update and
			// delete following the same two paths.
			definitions.add(new String[] { "TABLE", "title", "Leads",
				"other:schema", "Pipedrive",
				"desc", "Returns all leads in the Pipedrive account, including their associated person, organization, labels, and value details.",
				"other:relativexpath", "/json/data/", 
				"other:select", "leads;leads/{id}",
				"other:insert", "leads",
				"other:update", "leads/{id}",
				"other:delete", "leads/{id}",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "Leads"
		{ // "LeadsArchived"
			// Read-only, over the fixed path leads/archived. It sets no removepagingparams key.
			definitions.add(new String[] { "VIEW", "title", "LeadsArchived",
				"other:schema", "Pipedrive",
				"desc", "Returns all archived leads from the Pipedrive account, including associated person, organization, label, and value details.",
				"other:relativexpath", "/json/data/", 
				"other:select", "leads/archived",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "LeadsArchived"
		{ // "LeadSources"
			// Fixed select path with removepagingparams true.
			definitions.add(new String[] { "VIEW", "title", "LeadSources",
				"other:schema", "Pipedrive",
				"desc", "Returns all lead source values available in the Pipedrive account for categorizing the origin of leads.",
				"other:relativexpath", "/json/data/", 
				"other:select", "leadSources",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "LeadSources"
		{ // "MailMessages"
			// Uses both select paths of MailThreads. MailThreads, MailThreadsFrom and
			// MailThreadsTo use them too, so all four send the same select request and differ in
			// title, kind, flags and where relativexpath points.
			definitions.add(new String[] { "VIEW", "title", "MailMessages",
				"other:schema", "Pipedrive",
				"desc", "Returns metadata and status flags for mail threads, including sender and recipient parties, folder assignment, timestamps, and linked deal information.",
				"other:relativexpath", "/json/data/", 
				"other:select", "mailbox/mailThreads;mailbox/mailThreads/{id}",
				"other:update", "mailbox/mailThreads/{id}",
				"other:delete", "mailbox/mailThreads/{id}",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "MailMessages"
		{ // "MailThreadMessages"
			// Parent of the From and To views below. All three use the {MailThreadId} select path
			// and set removepagingparams true.
			definitions.add(new String[] { "VIEW", "title", "MailThreadMessages",
				"other:schema", "Pipedrive",
				"desc", "Returns all individual mail messages within a specified mail thread, including sender, recipient, and status details for each message.",
				"other:relativexpath", "/json/data/", 
				"other:select", "mailbox/mailThreads/{MailThreadId}/mailMessages",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "MailThreadMessages"
		{ // "MailThreadMessagesFrom"
			// The relativexpath /json/data/from has no trailing slash, and this row sets no
			// isChildTable flag.
			definitions.add(new String[] { "VIEW", "title", "MailThreadMessagesFrom",
				"other:schema", "Pipedrive",
				"desc", "Returns the sender details for each mail message within a specified mail thread, including email address and linked person information.",
				"other:relativexpath", "/json/data/from", 
				"other:select", "mailbox/mailThreads/{MailThreadId}/mailMessages",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "MailThreadMessagesFrom"
		{ // "MailThreadMessagesTo"
			// Matches MailThreadMessagesFrom except that the last relativexpath segment is to.
			definitions.add(new String[] { "VIEW", "title", "MailThreadMessagesTo",
				"other:schema", "Pipedrive",
				"desc", "Returns the recipient details for each mail message within a specified mail thread, including email address and linked person information.",
				"other:relativexpath", "/json/data/to", 
				"other:select", "mailbox/mailThreads/{MailThreadId}/mailMessages",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "MailThreadMessagesTo"
		{ // "MailThreads"
			// The writable form over the mail thread paths. Update and delete work by {id}, and
			// there is no insert path, matching isInsertable false.
			definitions.add(new String[] { "TABLE", "title", "MailThreads",
				"other:schema", "Pipedrive",
				"desc", "Returns mail threads from the connected mail account, ordered by the most recent message, and supports updating read status and deleting threads.",
				"other:relativexpath", "/json/data/", 
				"other:select", "mailbox/mailThreads;mailbox/mailThreads/{id}",
				"other:update", "mailbox/mailThreads/{id}",
				"other:delete", "mailbox/mailThreads/{id}",
				"other:isInsertable", "false",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "MailThreads"
		{ // "MailThreadsFrom"
			// Reads the nested parties/from object of each thread, using the same two select paths
			// as MailThreads.
			definitions.add(new String[] { "VIEW", "title", "MailThreadsFrom",
				"other:schema", "Pipedrive",
				"desc", "Returns sender party details for mail threads, including the email address, linked person, and linked organization for each thread sender.",
				"other:relativexpath", "/json/data/parties/from", 
				"other:select", "mailbox/mailThreads;mailbox/mailThreads/{id}",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "MailThreadsFrom"
		{ // "MailThreadsTo"
			// The counterpart of MailThreadsFrom, reading parties/to from the same select paths.
			definitions.add(new String[] { "VIEW", "title", "MailThreadsTo",
				"other:schema", "Pipedrive",
				"desc", "Returns recipient party details for mail threads, including the email address, linked person, and linked organization for each thread recipient.",
				"other:relativexpath", "/json/data/parties/to", 
				"other:select", "mailbox/mailThreads;mailbox/mailThreads/{id}",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "MailThreadsTo"
		{ // "NoteComments"
			// The second select path and the update and delete paths address a comment by {UUID}
			// rather than {id}. Every path names the parent note through {NoteId}.
			definitions.add(new String[] { "TABLE", "title", "NoteComments",
				"other:schema", "Pipedrive",
				"desc", "Returns comments associated with a specific note, and supports creating, updating, and deleting those comments.",
				"other:relativexpath", "/json/data/", 
				"other:select", "notes/{NoteId}/comments;notes/{NoteId}/comments/{UUID}",
				"other:insert", "notes/{NoteId}/comments",
				"other:update", "notes/{NoteId}/comments/{UUID}",
				"other:delete", "notes/{NoteId}/comments/{UUID}",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "NoteComments"
		{ // "NoteFields"
			// Read-only, unlike DealFields, OrganizationFields, PersonFields and ProductFields,
			// which are TABLE rows with insert, update and delete paths.
			definitions.add(new String[] { "VIEW", "title", "NoteFields",
				"other:schema", "Pipedrive",
				"desc", "Returns data about all note fields." ,
				"other:relativexpath", "/json/data/", 
				"other:select", "noteFields",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "NoteFields"
		{ // "NoteFieldsOptions"
			// Shares the select path noteFields with NoteFields. It sets no isChildTable flag,
			// unlike the other five FieldsOptions views.
			definitions.add(new String[] { "VIEW", "title", "NoteFieldsOptions",
				"other:schema", "Pipedrive",
				"desc", "Returns the selectable option values for note fields that use enumeration or set data types.",
				"other:relativexpath", "/json/data/options", 
				"other:select", "noteFields",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "NoteFieldsOptions"
		{ // "Notes"
			// The standard read-write shape, with list and {id} select paths.
			definitions.add(new String[] { "TABLE", "title", "Notes",
				"other:schema", "Pipedrive",
				"desc", "Returns all notes associated with deals, persons, organizations, and leads, including content, pinning state, and authorship details.",
				"other:relativexpath", "/json/data/", 
				"other:select", "notes;notes/{id}",
				"other:insert", "notes",
				"other:update", "notes/{id}",
				"other:delete", "notes/{id}",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "Notes"
		{ // "OrganizationFields"
			// Carries bulkdelete and supportsbatchsize but no removepagingparams, the same key set
			// as PersonFields and ProductFields. Its first select path is the customFieldsEntity
			// value of both OrganizationsInternal rows.
			definitions.add(new String[] { "TABLE", "title", "OrganizationFields",
				"other:schema", "Pipedrive",
				"desc", "Returns data about all organization fields, including built-in and custom field definitions.",
				"other:relativexpath", "/json/data/", 
				"other:select", "organizationFields;organizationFields/{id}",
				"other:insert", "organizationFields",
				"other:update", "organizationFields/{id}",
				"other:delete", "organizationFields/{id}",
				"other:bulkdelete", "true",
				"other:supportsbatchsize", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "OrganizationFields"
		{ // "OrganizationFieldsOptions"
			// The {id} form of select uses {organizationFieldId}. The relativexpath is a single
			// options path, even though isChildTable is true.
			definitions.add(new String[] { "VIEW", "title", "OrganizationFieldsOptions",
				"other:schema", "Pipedrive",
				"desc", "Returns the predefined option values for enumeration-type organization fields, including each option's ID and display label.",
				"other:relativexpath", "/json/data/options/", 
				"other:select", "organizationFields;organizationFields/{organizationFieldId}",
				"other:isChildTable", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationFieldsOptions"
		{ // "OrganizationRelationships"
			// Its two select paths use different placeholders, {OrgId} then {id}, while the insert
			// path has none.
			definitions.add(new String[] { "TABLE", "title", "OrganizationRelationships",
				"other:schema", "Pipedrive",
				"desc", "Returns relationship records between organizations, including parent-child and related-organization associations.",
				"other:relativexpath", "/json/data/", 
				"other:select", "organizationRelationships/{OrgId};organizationRelationships/{id}",
				"other:insert", "organizationRelationships",
				"other:update", "organizationRelationships/{id}",
				"other:delete", "organizationRelationships/{id}",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "OrganizationRelationships"
		{ // "OrganizationsFiles"
			// Uses the {OrgId} placeholder, which the per-organization rows after it share.
			// OrganizationsInternal is the exception and uses {id}.
			definitions.add(new String[] { "VIEW", "title", "OrganizationsFiles",
				"other:schema", "Pipedrive",
				"desc", "Returns files attached to a specified organization, including file metadata and links to associated deals, persons, and products.",
				"other:relativexpath", "/json/data/", 
				"other:select", "organizations/{OrgId}/files",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationsFiles"
		{ // "OrganizationsFollowers"
			// Insert reuses the select path. Delete names the follower {Id} with a capital I, as
			// ProductsFollowers does, whereas DealsFollowers and PersonFollowers use {id}.
			definitions.add(new String[] { "TABLE", "title", "OrganizationsFollowers",
				"other:schema", "Pipedrive",
				"desc", "Returns the list of followers for a specified organization, including each follower's user ID and the timestamp when the follower was added.",
				"other:relativexpath", "/json/data/", 
				"other:select", "organizations/{OrgId}/followers",
				"other:insert", "organizations/{OrgId}/followers",
				"other:delete", "organizations/{OrgId}/followers/{Id}",
				"other:isInsertable", "true",
				"other:isUpdateable", "false",
				"other:isDeletable", "true" 
			});
		} // "OrganizationsFollowers"
		{ // "OrganizationsInternal"
			// Reached by find("Pipedrive", "Organizations") on the Internal pass. With PipedriveV2
			// the V2 OrganizationsInternal row is found first. Its customFieldsEntity value,
			// organizationFields, matches the first select path of OrganizationFields.
			definitions.add(new String[] { "TABLE", "title", "OrganizationsInternal",
				"other:schema", "Pipedrive",
				"other:supportscustomfields", "true", "customFieldsEntity", "organizationFields",
				"desc", "[DEPRICATED endpoint, use Organizations in PipedriveV2 instead.] Get details of organizations.",
				"other:relativexpath", "/json/data/", 
				"other:search", "",
				"other:select", "organizations;organizations/{id}",
				"other:insert", "organizations",
				"other:update", "organizations/{id}",
				"other:delete", "organizations/{id}",
				"other:bulkdelete", "true",
				"other:isinternal", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "OrganizationsInternal"
		{ // "OrganizationsMailMessages"
			// Parent of four recipient views that share its {OrgId} select path but read under
			// /json/data/data/.
			definitions.add(new String[] { "VIEW", "title", "OrganizationsMailMessages",
				"other:schema", "Pipedrive",
				"desc", "Returns mail messages associated with a specified organization, including message metadata, flags, and recipient lists.",
				"other:relativexpath", "/json/data/", 
				"other:select", "organizations/{OrgId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationsMailMessages"
		{ // "OrganizationsMailMessagesBcc"
			// Unlike the DealsMailMessages children, these views read a doubled data segment with
			// no trailing slash and set no isChildTable flag.
			definitions.add(new String[] { "VIEW", "title", "OrganizationsMailMessagesBcc",
				"other:schema", "Pipedrive",
				"desc", "Returns the BCC recipients for mail messages associated with a specified organization.",
				"other:relativexpath", "/json/data/data/bcc", 
				"other:select", "organizations/{OrgId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationsMailMessagesBcc"
		{ // "OrganizationsMailMessagesCc"
			// Same as OrganizationsMailMessagesBcc, with cc as the last relativexpath segment.
			definitions.add(new String[] { "VIEW", "title", "OrganizationsMailMessagesCc",
				"other:schema", "Pipedrive",
				"desc", "Returns the CC recipients for mail messages associated with a specified organization.",
				"other:relativexpath", "/json/data/data/cc", 
				"other:select", "organizations/{OrgId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationsMailMessagesCc"
		{ // "OrganizationsMailMessagesFrom"
			// Same pattern as its Bcc and Cc siblings, ending in from.
			definitions.add(new String[] { "VIEW", "title", "OrganizationsMailMessagesFrom",
				"other:schema", "Pipedrive",
				"desc", "Returns the sender records for mail messages associated with a specified organization.",
				"other:relativexpath", "/json/data/data/from", 
				"other:select", "organizations/{OrgId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationsMailMessagesFrom"
		{ // "OrganizationsMailMessagesTo"
			// Same pattern again, ending in to; the four siblings all share one select path.
			definitions.add(new String[] { "VIEW", "title", "OrganizationsMailMessagesTo",
				"other:schema", "Pipedrive",
				"desc", "Returns the direct recipients for mail messages associated with a specified organization.",
				"other:relativexpath", "/json/data/data/to", 
				"other:select", "organizations/{OrgId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationsMailMessagesTo"
		{ // "OrganizationsPermittedUsers"
			// Sets removepagingparams true, as ProductsPermittedUsers does. DealsPermittedUsers
			// and PersonsPermittedUsers leave the key out.
			definitions.add(new String[] { "VIEW", "title", "OrganizationsPermittedUsers",
				"other:schema", "Pipedrive",
				"desc", "Returns the identifiers of users who have permission to access a specified organization.",
				"other:relativexpath", "/json/data/", 
				"other:select", "organizations/{OrgId}/permittedUsers",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationsPermittedUsers"
		{ // "OrganizationsUpdates"
			// Parent of the Attendees and Participants views below, which use the same select
			// path, organizations/{OrgId}/flow.
			definitions.add(new String[] { "VIEW", "title", "OrganizationsUpdates",
				"other:schema", "Pipedrive",
				"desc", "Returns the activity and change history for a specified organization, including details about activities, field changes, notes, files, and other timeline events associated with that organization.",
				"other:relativexpath", "/json/data/", 
				"other:select", "organizations/{OrgId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationsUpdates"
		{ // "OrganizationsUpdatesAttendees"
			// Reads /json/data/attendees/ with a single data segment, where DealsUpdatesAttendees
			// uses a doubled one.
			definitions.add(new String[] { "VIEW", "title", "OrganizationsUpdatesAttendees",
				"other:schema", "Pipedrive",
				"desc", "Returns the attendees of activity update events associated with a specified organization, including each attendee's name, email address, organizer status, and attendance status." ,
				"other:relativexpath", "/json/data/attendees/", 
				"other:select", "organizations/{OrgId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationsUpdatesAttendees"
		{ // "OrganizationsUpdatesParticipants"
			// A single participants path with no isChildTable flag, unlike the two-part child form
			// of DealsUpdatesParticipants.
			definitions.add(new String[] { "VIEW", "title", "OrganizationsUpdatesParticipants",
				"other:schema", "Pipedrive",
				"desc", "Returns the participants of activity update events associated with a specified organization, including each participant's person ID and whether they are the primary participant.",
				"other:relativexpath", "/json/data/participants/", 
				"other:select", "organizations/{OrgId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "OrganizationsUpdatesParticipants"
		{ // "PermissionSets"
			// List and {id} select paths with paging parameters removed; read-only.
			definitions.add(new String[] { "VIEW", "title", "PermissionSets",
				"other:schema", "Pipedrive",
				"desc", "Returns all permission sets defined in the company, including their names, types, and user assignment counts.",
				"other:relativexpath", "/json/data/", 
				"other:select", "permissionSets;permissionSets/{id}",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PermissionSets"
		{ // "PermissionSetsAssignments"
			// The placeholder is {PermissionSetId}. There is no removepagingparams key, unlike the
			// PermissionSets view above.
			definitions.add(new String[] { "VIEW", "title", "PermissionSetsAssignments",
				"other:schema", "Pipedrive",
				"desc", "Returns the users assigned to a specific permission set, showing which users operate under each set of permissions.",
				"other:relativexpath", "/json/data/", 
				"other:select", "permissionSets/{PermissionSetId}/assignments",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PermissionSetsAssignments"
		{ // "PersonFields"
			// Its first select path, personFields, is the customFieldsEntity value of both
			// PersonsInternal rows.
			definitions.add(new String[] { "TABLE", "title", "PersonFields",
				"other:schema", "Pipedrive",
				"desc", "Returns data about all person fields.",
				"other:relativexpath", "/json/data/", 
				"other:select", "personFields;personFields/{id}",
				"other:insert", "personFields",
				"other:update", "personFields/{id}",
				"other:delete", "personFields/{id}",
				"other:bulkdelete", "true",
				"other:supportsbatchsize", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "PersonFields"
		{ // "PersonFieldsOptions"
			// The second select path uses {personFieldId}. Like OrganizationFieldsOptions, it
			// pairs a single options relativexpath with isChildTable true.
			definitions.add(new String[] { "VIEW", "title", "PersonFieldsOptions",
				"other:schema", "Pipedrive",
				"desc", "Returns the selectable options for enum and set type person fields. Each row represents one option value available for a given person field.",
				"other:relativexpath", "/json/data/options/", 
				"other:select", "personFields;personFields/{personFieldId}",
				"other:isChildTable", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonFieldsOptions"
		{ // "PersonFollowers"
			// The title is singular (PersonFollowers), while the neighbouring rows start with
			// Persons. Because find only appends Internal, asking for PersonsFollowers returns
			// null. Delete adds {id} after the {PersonId} prefix.
			definitions.add(new String[] { "TABLE", "title", "PersonFollowers",
				"other:schema", "Pipedrive",
				"desc", "Returns the list of followers for a specified person, including follower user IDs, associated deal IDs, and the timestamp when each follower was added.",
				"other:relativexpath", "/json/data/", 
				"other:select", "persons/{PersonId}/followers",
				"other:insert", "persons/{PersonId}/followers",
				"other:delete", "persons/{PersonId}/followers/{id}",
				"other:isInsertable", "true",
				"other:isUpdateable", "false",
				"other:isDeletable", "true" 
			});
		} // "PersonFollowers"
		{ // "PersonsFiles"
			// A read-only per-person view over persons/{PersonId}/files.
			definitions.add(new String[] { "VIEW", "title", "PersonsFiles",
				"other:schema", "Pipedrive",
				"desc", "Returns all files attached to a specific person in Pipedrive, including file metadata and links to associated deals, organizations, and leads.",
				"other:relativexpath", "/json/data/", 
				"other:select", "persons/{PersonId}/files",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsFiles"
		{ // "PersonsInternal"
			// Plays the same role as DealsInternal: find("Pipedrive", "Persons") returns this row.
			// Its keys come in a different order (search after insert, isinternal before
			// bulkdelete), which changes nothing, because the initializer scans every pair and
			// find reads only index 2.
			definitions.add(new String[] { "TABLE", "title", "PersonsInternal",
				"other:schema", "Pipedrive",
				"other:supportscustomfields", "true", "customFieldsEntity", "personFields",
				"desc", "[DEPRICATED endpoint, use Persons in PipedriveV2 instead.] Get all details of persons." ,
				"other:relativexpath", "/json/data/", 
				"other:select", "persons;persons/{id}",
				"other:insert", "persons",
				"other:search", "",
				"other:update", "persons/{id}",
				"other:delete", "persons/{id}",
				"other:isinternal", "true",
				"other:bulkdelete", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "PersonsInternal"
		{ // "PersonsMailMessages"
			// Parent of four recipient views. All five rows use persons/{PersonId}/mailMessages
			// and /json/data/.
			definitions.add(new String[] { "VIEW", "title", "PersonsMailMessages",
				"other:schema", "Pipedrive",
				"desc", "Returns all mail messages associated with a specific person in Pipedrive, including message metadata, recipients, tracking status, and storage details.",
				"other:relativexpath", "/json/data/", 
				"other:select", "persons/{PersonId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsMailMessages"
		{ // "PersonsMailMessagesBcc"
			// Sets no isChildTable flag and has no nested relativexpath, so it matches
			// PersonsMailMessages in every key except title and description.
			definitions.add(new String[] { "VIEW", "title", "PersonsMailMessagesBcc",
				"other:schema", "Pipedrive",
				"desc", "Returns the BCC recipients from mail messages associated with a specific person in Pipedrive.",
				"other:relativexpath", "/json/data/", 
				"other:select", "persons/{PersonId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsMailMessagesBcc"
		{ // "PersonsMailMessagesCc"
			// Key for key the same as PersonsMailMessagesBcc apart from title and description.
			definitions.add(new String[] { "VIEW", "title", "PersonsMailMessagesCc",
				"other:schema", "Pipedrive",
				"desc", "Returns the CC recipients from mail messages associated with a specific person in Pipedrive.",
				"other:relativexpath", "/json/data/", 
				"other:select", "persons/{PersonId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsMailMessagesCc"
		{ // "PersonsMailMessagesFrom"
			// Same keys and values as its Bcc and Cc siblings; only the title sets it apart.
			definitions.add(new String[] { "VIEW", "title", "PersonsMailMessagesFrom",
				"other:schema", "Pipedrive",
				"desc", "Returns the sender details from mail messages associated with a specific person in Pipedrive.",
				"other:relativexpath", "/json/data/", 
				"other:select", "persons/{PersonId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsMailMessagesFrom"
		{ // "PersonsMailMessagesTo"
			// The last of the four person mail recipient views, with the same select path and
			// relativexpath as the rest.
			definitions.add(new String[] { "VIEW", "title", "PersonsMailMessagesTo",
				"other:schema", "Pipedrive",
				"desc", "Returns the primary recipients from mail messages associated with a specific person in Pipedrive.",
				"other:relativexpath", "/json/data/", 
				"other:select", "persons/{PersonId}/mailMessages",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsMailMessagesTo"
		{ // "PersonsPermittedUsers"
			// The relativexpath is /json/ with no data segment, like ProductsPermittedUsers. This
			// row sets no removepagingparams key.
			definitions.add(new String[] { "VIEW", "title", "PersonsPermittedUsers",
				"other:schema", "Pipedrive",
				"desc", "Returns the list of users who have permission to access a specific person record in Pipedrive.",
				"other:relativexpath", "/json/", 
				"other:select", "persons/{PersonId}/permittedUsers",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsPermittedUsers"
		{ // "PersonsProducts"
			// A % segment in relativexpath, as in Goals. The person placeholder is written
			// {DealPersonId}.
			definitions.add(new String[] { "VIEW", "title", "PersonsProducts",
				"other:schema", "Pipedrive",
				"desc", "Returns all products linked to deals associated with a specific person in Pipedrive, including full deal and product details.",
				"other:relativexpath", "/json/data/%/", 
				"other:select", "persons/{DealPersonId}/products",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsProducts"
		{ // "PersonsUpdates"
			// Parent of the Attendees and Participants views below, which share
			// persons/{PersonId}/flow.
			definitions.add(new String[] { "VIEW", "title", "PersonsUpdates",
				"other:schema", "Pipedrive",
				"desc", "Returns the activity and change history for a specified person, including details about activities, field changes, notes, files, and other timeline events associated with that person.",
				"other:relativexpath", "/json/data/", 
				"other:select", "persons/{PersonId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsUpdates"
		{ // "PersonsUpdatesAttendees"
			// A single data segment before attendees, matching OrganizationsUpdatesAttendees
			// rather than the deal form.
			definitions.add(new String[] { "VIEW", "title", "PersonsUpdatesAttendees",
				"other:schema", "Pipedrive",
				"desc", "Returns the attendees of activity update events associated with a specified person, including each attendee's name, email address, organizer status, and attendance status." ,
				"other:relativexpath", "/json/data/attendees/", 
				"other:select", "persons/{PersonId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsUpdatesAttendees"
		{ // "PersonsUpdatesParticipants"
			// A single participants path with no isChildTable flag, like
			// OrganizationsUpdatesParticipants.
			definitions.add(new String[] { "VIEW", "title", "PersonsUpdatesParticipants",
				"other:schema", "Pipedrive",
				"desc", "Returns the participants of activity update events associated with a specified person, including each participant's person ID and whether they are the primary participant.",
				"other:relativexpath", "/json/data/participants/", 
				"other:select", "persons/{PersonId}/flow",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PersonsUpdatesParticipants"
		{ // "PipelineDealsConversionRates"
			// All four Pipeline statistics views set requireddatetimefilter. The key comes before
			// or after removepagingparams depending on the row, which makes no difference to the
			// initializer's pair scan.
			definitions.add(new String[] { "VIEW", "title", "PipelineDealsConversionRates",
				"other:schema", "Pipedrive",
				"desc", "Returns deal conversion rate statistics for a specific pipeline over a given time period, including won, lost, and stage-to-stage conversion rates.",
				"other:relativexpath", "/json/data/", 
				"other:select", "pipelines/{PipelineId}/conversion_statistics",
				"other:requireddatetimefilter", "true",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PipelineDealsConversionRates"
		{ // "PipelineDealsMovements"
			// Uses the same movement_statistics select path as the next view, which reads a deeper
			// relativexpath.
			definitions.add(new String[] { "VIEW", "title", "PipelineDealsMovements",
				"other:schema", "Pipedrive",
				"desc", "Returns deal movement statistics for a pipeline over a specified time period, including counts and values for new, won, lost, and open deals.",
				"other:relativexpath", "/json/data/", 
				"other:select", "pipelines/{PipelineId}/movement_statistics",
				"other:removepagingparams", "true",
				"other:requireddatetimefilter", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PipelineDealsMovements"
		{ // "PipelineDealsMovementsAverageAgeInDaysByStages"
			// Descends to /json/data/average_age_in_days/by_stages/ under the movement_statistics
			// select path.
			definitions.add(new String[] { "VIEW", "title", "PipelineDealsMovementsAverageAgeInDaysByStages",
				"other:schema", "Pipedrive",
				"desc", "Returns the average number of days deals spend in each pipeline stage during the specified time period.",
				"other:relativexpath", "/json/data/average_age_in_days/by_stages/", 
				"other:select", "pipelines/{PipelineId}/movement_statistics",
				"other:removepagingparams", "true",
				"other:requireddatetimefilter", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PipelineDealsMovementsAverageAgeInDaysByStages"
		{ // "PipelineDealsStageConversions"
			// Reads stage_conversions, with no trailing slash, under the conversion_statistics
			// select path shared with PipelineDealsConversionRates.
			definitions.add(new String[] { "VIEW", "title", "PipelineDealsStageConversions",
				"other:schema", "Pipedrive",
				"desc", "Returns stage-level deal conversion statistics for a specific pipeline over a given time period, showing the conversion rate between each pair of consecutive stages.",
				"other:relativexpath", "/json/data/stage_conversions", 
				"other:select", "pipelines/{PipelineId}/conversion_statistics",
				"other:requireddatetimefilter", "true",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "PipelineDealsStageConversions"
		{ // "Pipelines"
			// For PipedriveV2 lookups, the V2 Pipelines row shadows this one. That row drops
			// removepagingparams and adds iscursorpagination.
			definitions.add(new String[] { "TABLE", "title", "Pipelines",
				"other:schema", "Pipedrive",
				"desc", "[DEPRICATED endpoint, use Pipelines in PipedriveV2 instead.] Returns all sales pipelines, including their names, ordering, deal probability settings, and active status.",
				"other:relativexpath", "/json/data/", 
				"other:select", "pipelines;pipelines/{id}",
				"other:insert", "pipelines",
				"other:update", "pipelines/{id}",
				"other:delete", "pipelines/{id}",
				"other:removepagingparams", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "Pipelines"
		{ // "ProductFields"
			// Its first select path, productFields, is the customFieldsEntity value of both
			// ProductsInternal rows.
			definitions.add(new String[] { "TABLE", "title", "ProductFields",
				"other:schema", "Pipedrive",
				"desc", "Returns data about all product fields.",
				"other:relativexpath", "/json/data/", 
				"other:select", "productFields;productFields/{id}",
				"other:insert", "productFields",
				"other:update", "productFields/{id}",
				"other:delete", "productFields/{id}",
				"other:bulkdelete", "true",
				"other:supportsbatchsize", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "ProductFields"
		{ // "ProductFieldsOptions"
			// A two-part relativexpath with isChildTable true, like ActivityFieldsOptions. The
			// second select path uses {productFieldId}.
			definitions.add(new String[] { "VIEW", "title", "ProductFieldsOptions",
				"other:schema", "Pipedrive",
				"desc", "Returns the selectable options for enum and set type product fields. Each row represents one option value available for a given product field." ,
				"other:relativexpath", "/json/data/options/;/json/data/", 
				"other:select", "productFields;productFields/{productFieldId}",
				"other:isChildTable", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "ProductFieldsOptions"
		{ // "ProductsDeals"
			// Parent of the two person contact views below. All three read
			// products/{ProductId}/deals.
			definitions.add(new String[] { "VIEW", "title", "ProductsDeals",
				"other:schema", "Pipedrive",
				"desc", "Returns all deals that include the specified product, with full deal details including participants, activities, and pipeline information.",
				"other:relativexpath", "/json/data/", 
				"other:select", "products/{ProductId}/deals",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "ProductsDeals"
		{ // "ProductsDealsPersonEmail"
			// Reads the nested person_id email array of each deal returned for the product.
			definitions.add(new String[] { "VIEW", "title", "ProductsDealsPersonEmail",
				"other:schema", "Pipedrive",
				"desc", "Returns the email addresses of contact persons associated with deals that include the specified product.",
				"other:relativexpath", "/json/data/person_id/email/", 
				"other:select", "products/{ProductId}/deals",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "ProductsDealsPersonEmail"
		{ // "ProductsDealsPersonphone"
			// The title ends in Personphone with a lowercase p. find compares titles with
			// equalsIgnoreCase, so find("Pipedrive", "ProductsDealsPersonPhone") still returns
			// this row.
			definitions.add(new String[] { "VIEW", "title", "ProductsDealsPersonphone",
				"other:schema", "Pipedrive",
				"desc", "Returns the phone numbers of contact persons associated with deals that include the specified product.",
				"other:relativexpath", "/json/data/person_id/phone", 
				"other:select", "products/{ProductId}/deals",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "ProductsDealsPersonphone"
		{ // "ProductsFiles"
			// A read-only per-product view over products/{ProductId}/files.
			definitions.add(new String[] { "VIEW", "title", "ProductsFiles",
				"other:schema", "Pipedrive",
				"desc", "Returns all files attached to the specified product, including file metadata and associated entity references.",
				"other:relativexpath", "/json/data/", 
				"other:select", "products/{ProductId}/files",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "ProductsFiles"
		{ // "ProductsFollowers"
			// Insert reuses the select path. Delete names the follower {Id} with a capital I, as
			// OrganizationsFollowers does.
			definitions.add(new String[] { "TABLE", "title", "ProductsFollowers",
				"other:schema", "Pipedrive",
				"desc", "Returns the users who are following a specific product in Pipedrive, and supports adding and removing followers.",
				"other:relativexpath", "/json/data/", 
				"other:select", "products/{ProductId}/followers",
				"other:insert", "products/{ProductId}/followers",
				"other:delete", "products/{ProductId}/followers/{Id}",
				"other:isInsertable", "true",
				"other:isUpdateable", "false",
				"other:isDeletable", "true" 
			});
		} // "ProductsFollowers"
		{ // "ProductsInternal"
			// Reached by find("Pipedrive", "Products") on the Internal pass. Unlike the Deals,
			// Organizations and Persons Internal rows here, it sets no bulkdelete key.
			definitions.add(new String[] { "TABLE", "title", "ProductsInternal",
				"other:schema", "Pipedrive",
				"other:supportscustomfields", "true", "customFieldsEntity", "productFields",
				"desc", "[DEPRICATED endpoint, use Products in PipedriveV2 instead.] Get details of Products." ,
				"other:relativexpath", "/json/data/", 
				"other:search", "",
				"other:select", "products;products/{id}",
				"other:insert", "products",
				"other:update", "products/{id}",
				"other:delete", "products/{id}",
				"other:isinternal", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "ProductsInternal"
		{ // "ProductsPermittedUsers"
			// Paging parameters are removed, and relativexpath is /json/ with no data segment.
			definitions.add(new String[] { "VIEW", "title", "ProductsPermittedUsers",
				"other:schema", "Pipedrive",
				"desc", "Returns the list of users who have permission to access the specified product.",
				"other:relativexpath", "/json/", 
				"other:select", "products/{ProductId}/permittedUsers",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "ProductsPermittedUsers"
		{ // "ProductsPrices"
			// Uses the same two select paths as ProductsInternal, but is a read-only view with
			// relativexpath /json/data/.
			definitions.add(new String[] { "VIEW", "title", "ProductsPrices",
				"other:schema", "Pipedrive",
				"desc", "Returns the pricing entries for products, including price, cost, currency, and overhead cost per price record.",
				"other:relativexpath", "/json/data/", 
				"other:select", "products;products/{id}",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "ProductsPrices"
		{ // "Projects"
			// Uses cursor pagination together with the standard list, {id}, insert, update and
			// delete paths.
			definitions.add(new String[] { "TABLE", "title", "Projects",
				"other:schema", "Pipedrive",
				"desc", "Returns all projects, including their status, assigned board and phase, linked deals and organizations, and timeline dates.",
				"other:relativexpath", "/json/data/", 
				"other:select", "projects;projects/{id}",
				"other:insert", "projects",
				"other:update", "projects/{id}",
				"other:delete", "projects/{id}",
				"other:iscursorpagination", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "Projects"
		{ // "ProjectTemplates"
			// A single select path with cursor pagination; there is no {id} form here.
			definitions.add(new String[] { "VIEW", "title", "ProjectTemplates",
				"other:schema", "Pipedrive",
				"desc", "Get the details of a specific project template." ,
				"other:relativexpath", "/json/data/", 
				"other:select", "projectTemplates",
				"other:iscursorpagination", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "ProjectTemplates"
		{ // "Recents"
			// Sets requiredtimestampfilter and reads through the % segment /json/data/%/.
			definitions.add(new String[] { "VIEW", "title", "Recents",
				"other:schema", "Pipedrive",
				"desc", "Returns data about all recent changes occurred after given timestamp.",
				"other:relativexpath", "/json/data/%/", 
				"other:select", "recents",
				"other:requiredtimestampfilter", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "Recents"
		{ // "RecentsAttendees"
			// Reads attendees below the % segment of the recents response.
			definitions.add(new String[] { "VIEW", "title", "RecentsAttendees",
				"other:schema", "Pipedrive",
				"desc", "Returns the attendee details for activities that have been recently changed, filtered by a specified UTC timestamp.",
				"other:relativexpath", "/json/data/%/attendees/", 
				"other:select", "recents",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "RecentsAttendees"
		{ // "RecentsParticipants"
			// Reads participants below the % segment and, like Recents, sets
			// requiredtimestampfilter.
			definitions.add(new String[] { "VIEW", "title", "RecentsParticipants",
				"other:schema", "Pipedrive",
				"desc", "Returns the participant details for activities that have been recently changed, filtered by a specified UTC timestamp.",
				"other:relativexpath", "/json/data/%/participants/", 
				"other:select", "recents",
				"other:requiredtimestampfilter", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "RecentsParticipants"
		{ // "Roles"
			// The standard read-write shape, with list and {id} select paths and matching write
			// paths.
			definitions.add(new String[] { "TABLE", "title", "Roles",
				"other:schema", "Pipedrive",
				"desc", "Returns all roles defined in the account, including their hierarchy level, assignment counts, and parent-child relationships.",
				"other:relativexpath", "/json/data/", 
				"other:select", "roles;roles/{id}",
				"other:insert", "roles",
				"other:update", "roles/{id}",
				"other:delete", "roles/{id}",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "Roles"
		{ // "RolesAssignments"
			// Insert posts to the same path that select reads, roles/{RoleId}/assignments.
			definitions.add(new String[] { "TABLE", "title", "RolesAssignments",
				"other:schema", "Pipedrive",
				"desc", "List assignments for a role.",
				"other:relativexpath", "/json/data/", 
				"other:select", "roles/{RoleId}/assignments",
				"other:insert", "roles/{RoleId}/assignments",
				"other:isInsertable", "true",
				"other:isUpdateable", "false",
				"other:isDeletable", "true" 
			});
		} // "RolesAssignments"
		{ // "RolesPipelinesVisibility"
			// A read-only view over roles/{RoleId}/pipelines with no removepagingparams key.
			definitions.add(new String[] { "VIEW", "title", "RolesPipelinesVisibility",
				"other:schema", "Pipedrive",
				"desc", "Get the list of either visible or hidden pipeline IDs for a specific role.",
				"other:relativexpath", "/json/data/", 
				"other:select", "roles/{RoleId}/pipelines",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "RolesPipelinesVisibility"
		{ // "RolesSetting"
			// Insert and update both use the select path itself, with no {id} segment. There is no
			// delete path, matching isDeletable false.
			definitions.add(new String[] { "TABLE", "title", "RolesSetting",
				"other:schema", "Pipedrive",
				"desc", "Returns all the roles settings.",
				"other:relativexpath", "/json/data/", 
				"other:select", "roles/{RoleId}/settings",
				"other:insert", "roles/{RoleId}/settings",
				"other:update", "roles/{RoleId}/settings",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "false" 
			});
		} // "RolesSetting"
		{ // "Tasks"
			// Cursor pagination with the standard list, {id}, insert, update and delete paths.
			definitions.add(new String[] { "TABLE", "title", "Tasks",
				"other:schema", "Pipedrive",
				"desc", "Returns all tasks within projects, including completion status, due dates, assignees, and parent-child task relationships.",
				"other:relativexpath", "/json/data/", 
				"other:select", "tasks;tasks/{id}",
				"other:insert", "tasks",
				"other:update", "tasks/{id}",
				"other:delete", "tasks/{id}",
				"other:iscursorpagination", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "true" 
			});
		} // "Tasks"
		{ // "UserConnection"
			// Fixed select path with removepagingparams true.
			definitions.add(new String[] { "VIEW", "title", "UserConnection",
				"other:schema", "Pipedrive",
				"desc", "Returns the external service connections configured for the current user, such as linked Google account details.",
				"other:relativexpath", "/json/data/", 
				"other:select", "userConnections",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "UserConnection"
		{ // "Users"
			// A table with removepagingparams true. It has insert and update paths but no delete
			// path, matching isDeletable false.
			definitions.add(new String[] { "TABLE", "title", "Users",
				"other:schema", "Pipedrive",
				"desc", "Returns data about all users within the company, including their account status, contact details, role assignments, and access settings.",
				"other:relativexpath", "/json/data/", 
				"other:select", "users;users/{id}",
				"other:insert", "users",
				"other:update", "users/{id}",
				"other:removepagingparams", "true",
				"other:isInsertable", "true",
				"other:isUpdateable", "true",
				"other:isDeletable", "false" 
			});
		} // "Users"
		{ // "UsersAccess"
			// Uses the list path users, the same as the first select path of Users, read one level
			// deeper at /json/data/access/.
			definitions.add(new String[] { "VIEW", "title", "UsersAccess",
				"other:schema", "Pipedrive",
				"desc", "Returns access details for all users in the company.",
				"other:relativexpath", "/json/data/access/", 
				"other:select", "users",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "UsersAccess"
		{ // "UserSettings"
			// Fixed select path with paging parameters removed.
			definitions.add(new String[] { "VIEW", "title", "UserSettings",
				"other:schema", "Pipedrive",
				"desc", "List settings of an authorized user.",
				"other:relativexpath", "/json/data/", 
				"other:select", "userSettings",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "UserSettings"
		{ // "UsersFollowers"
			// The placeholder is {userid} in lowercase, while UsersRoleAssignments writes
			// {UserId}.
			definitions.add(new String[] { "VIEW", "title", "UsersFollowers",
				"other:schema", "Pipedrive",
				"desc", "Lists the followers of a specific user.",
				"other:relativexpath", "/json/data/", 
				"other:select", "users/{userid}/followers",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "UsersFollowers"
		{ // "UsersPermissions"
			// A per-user view over users/{userid}/permissions with paging parameters removed.
			definitions.add(new String[] { "VIEW", "title", "UsersPermissions",
				"other:schema", "Pipedrive",
				"desc", "Returns the full set of permission flags for a specific user, indicating which actions the user is authorized to perform within Pipedrive.",
				"other:relativexpath", "/json/data/", 
				"other:select", "users/{userid}/permissions",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "UsersPermissions"
		{ // "UsersRoleAssignments"
			// The only per-user view here without removepagingparams, and it uses {UserId} with
			// capitals.
			definitions.add(new String[] { "VIEW", "title", "UsersRoleAssignments",
				"other:schema", "Pipedrive",
				"desc", "Lists role assignments for a user.",
				"other:relativexpath", "/json/data/", 
				"other:select", "users/{UserId}/roleAssignments",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "UsersRoleAssignments"
		{ // "UsersRoleSettings"
			// Shares the lowercase {userid} spelling with UsersFollowers and UsersPermissions.
			definitions.add(new String[] { "VIEW", "title", "UsersRoleSettings",
				"other:schema", "Pipedrive",
				"desc", "Lists the settings of user assigned role.",
				"other:relativexpath", "/json/data/", 
				"other:select", "users/{userid}/roleSettings",
				"other:removepagingparams", "true",
				"other:isInsertable", "false",
				"other:isUpdateable", "false",
				"other:isDeletable", "false" 
			});
		} // "UsersRoleSettings"
	}

    private Hashtable<String, String> values = new Hashtable<String, String>();

    /*
     * Appends the schema definition rows for Pipedrive tables and views. Each row starts with
     * the object kind, followed by alternating attribute names and values.
     */
    private static void addPipedriveV2Definitions(List<String[]> defs){
        // Trailing commas after the last pair are legal in a Java array initializer and add no
        // element, so each row still has an odd length, which the initializer's pair loop expects.
        // Compared with the Pipedrive Activities row, this one drops search and bulkdelete and
        // adds iscursorpagination and includefields. It is the row find returns for Activities
        // under PipedriveV2.
        defs.add(new String[]{
            "TABLE",
            "title", "Activities",
            "other:schema", "PipedriveV2",
            "desc", "Returns all activities assigned to the current user, including calls, meetings, tasks, and other scheduled interactions linked to deals, leads, persons, and organizations.",
            "other:relativexpath", "/json/data/",
            "other:select", "activities;activities/{id}",
            "other:insert", "activities",
            "other:update", "activities/{id}",
            "other:delete", "activities/{id}",
            "other:iscursorpagination", "true",
            "other:includefields", "attendees",
            "other:isInsertable", "true",
            "other:isUpdateable", "true",
            "other:isDeletable", "true",
        });
        // Sets the same includefields value, attendees, as the V2 Activities row, and names its
        // {id} placeholder {ActivitiesId}. It has a two-part relativexpath with isChildTable true.
        defs.add(new String[]{
            "VIEW",
            "title", "ActivitiesAttendees",
            "other:schema", "PipedriveV2",
            "desc", "Returns the list of attendees for each activity, including their email address, name, organizer status, and attendance status.",
            "other:relativexpath", "/json/data/attendees/;/json/data/",
            "other:select", "activities;activities/{ActivitiesId}",
            "other:includefields", "attendees",
            "other:iscursorpagination", "true",
            "other:isChildTable", "true",
            "other:isInsertable", "false",
            "other:isUpdateable", "false",
            "other:isDeletable", "false",
        });
        // Has no includefields key, unlike ActivitiesAttendees, and writes its placeholder as
        // {activitiesid} in lowercase.
        defs.add(new String[]{
            "VIEW",
            "title", "ActivitiesParticipants",
            "other:schema", "PipedriveV2",
            "desc", "Returns the list of participants for each activity, identifying each person linked to the activity and whether they are the primary contact.",
            "other:relativexpath", "/json/data/participants/;/json/data/",
            "other:select", "activities;activities/{activitiesid}",
            "other:iscursorpagination", "true",
            "other:isChildTable", "true",
            "other:isInsertable", "false",
            "other:isUpdateable", "false",
            "other:isDeletable", "false",
        });
        // The only VIEW whose title ends in Internal. find("PipedriveV2", "DealsArchived") matches
        // nothing on the first pass and returns this row on the Internal pass, while the same
        // lookup under Pipedrive returns null. Its includefields list is the V2 DealsInternal list
        // with smart_bcc_email added at the end.
        defs.add(new String[]{
            "VIEW",
            "title", "DealsArchivedInternal",
            "other:schema", "PipedriveV2",
            "other:supportscustomfields", "true", "customFieldsEntity", "dealFields",
            "desc", "Returns data about all archived deals.",
            "other:relativexpath", "/json/data/",
            "other:select", "deals/archived",
            "other:iscursorpagination", "true",
            "other:includefields", "next_activity_id,last_activity_id,first_won_time,products_count,files_count,notes_count,followers_count,email_messages_count,activities_count,done_activities_count,undone_activities_count,participants_count,last_incoming_mail_time,last_outgoing_mail_time,smart_bcc_email",
            "other:isinternal", "true",
            "other:isInsertable", "false",
            "other:isUpdateable", "false",
            "other:isDeletable", "false",
        });
        // The only V2 row without iscursorpagination. No Pipedrive row has this title, so
        // find("Pipedrive", "DealsDiscounts") returns null.
        defs.add(new String[]{
            "TABLE",
            "title", "DealsDiscounts",
            "other:schema", "PipedriveV2",
            "desc", "Returns the discounts applied to deals, including the discount type, amount, description, and the users who created and last updated each discount.",
            "other:relativexpath", "/json/data/",
            "other:select", "deals/{dealid}/discounts",
            "other:insert", "deals/{dealid}/discounts",
            "other:update", "deals/{dealid}/discounts/{id}",
            "other:delete", "deals/{dealid}/discounts/{id}",
            "other:isInsertable", "true",
            "other:isUpdateable", "true",
            "other:isDeletable", "true",
        });
        // Returned by find("PipedriveV2", "Deals") on the Internal pass before the Pipedrive rows
        // are searched. Unlike the Pipedrive DealsInternal row, select has only the list path
        // deals, with no {id} form. The includefields value is one comma-separated string.
        defs.add(new String[]{
            "TABLE",
            "title", "DealsInternal",
            "other:schema", "PipedriveV2",
            "other:supportscustomfields", "true", "customFieldsEntity", "dealFields",
            "desc", "Returns all active deals in the Pipedrive account, including their values, ownership, pipeline stage, and associated activity and contact counts.",
            "other:relativexpath", "/json/data/",
            "other:search", "",
            "other:select", "deals",
            "other:insert", "deals",
            "other:update", "deals/{id}",
            "other:delete", "deals/{id}",
            "other:iscursorpagination", "true",
            "other:includefields", "next_activity_id,last_activity_id,first_won_time,products_count,files_count,notes_count,followers_count,email_messages_count,activities_count,done_activities_count,undone_activities_count,participants_count,last_incoming_mail_time,last_outgoing_mail_time",
            "other:isinternal", "true",
            "other:isInsertable", "true",
            "other:isUpdateable", "true",
            "other:isDeletable", "true",
        });
        // Has no insert, update or delete path. Because find stops at the first match, the write
        // paths of the Pipedrive DealsProducts table can be reached only by asking for the
        // Pipedrive schema.
        defs.add(new String[]{
            "VIEW",
            "title", "DealsProducts",
            "other:schema", "PipedriveV2",
            "desc", "Returns all products attached to deals, including pricing, quantity, discount, and billing details for each product-deal attachment.",
            "other:relativexpath", "/json/data/",
            "other:select", "deals/products",
            "other:iscursorpagination", "true",
            "other:paginationalways", "true",
            "other:isInsertable", "false",
            "other:isUpdateable", "false",
            "other:isDeletable", "false",
        });
        // The relativexpath has two parts, and the first, json, has no leading slash. Select has
        // only the list path. The includefields value is a single comma-separated string.
        defs.add(new String[]{
            "TABLE",
            "title", "OrganizationsInternal",
            "other:schema", "PipedriveV2",
            "other:supportscustomfields", "true", "customFieldsEntity", "organizationFields",
            "desc", "Get all organizations.",
            "other:relativexpath", "json;/json/data/",
            "other:select", "organizations",
            "other:insert", "organizations",
            "other:update", "organizations/{id}",
            "other:delete", "organizations/{id}",
            "other:isinternal", "true",
            "other:iscursorpagination", "true",
            "other:includefields", "next_activity_id,last_activity_id,open_deals_count,related_open_deals_count,closed_deals_count,related_closed_deals_count,email_messages_count,people_count,activities_count,done_activities_count,undone_activities_count,files_count,notes_count,followers_count,won_deals_count,related_won_deals_count,lost_deals_count,related_lost_deals_count",
            "other:isInsertable", "true",
            "other:isUpdateable", "true",
            "other:isDeletable", "true",
        });
        // A child view over {PersonId}. Its first relativexpath part, /json/data/emails, has no
        // trailing slash, while PersonsPhone writes /json/data/phones/.
        defs.add(new String[]{
            "VIEW",
            "title", "PersonsEmails",
            "other:schema", "PipedriveV2",
            "desc", "Returns all email addresses associated with persons, including the label, value, and whether each address is the primary contact address.",
            "other:relativexpath", "/json/data/emails;/json/data/",
            "other:select", "persons;persons/{PersonId}",
            "other:iscursorpagination", "true",
            "other:isChildTable", "true",
            "other:isInsertable", "false",
            "other:isUpdateable", "false",
            "other:isDeletable", "false",
        });
        // Returned by find("PipedriveV2", "Persons"). Like the V2 Organizations row, it uses the
        // two-part json;/json/data/ relativexpath and has only a list select path.
        defs.add(new String[]{
            "TABLE",
            "title", "PersonsInternal",
            "other:schema", "PipedriveV2",
            "other:supportscustomfields", "true", "customFieldsEntity", "personFields",
            "desc", "Get all persons.",
            "other:relativexpath", "json;/json/data/",
            "other:select", "persons",
            "other:insert", "persons",
            "other:update", "persons/{id}",
            "other:delete", "persons/{id}",
            "other:isinternal", "true",
            "other:iscursorpagination", "true",
            "other:includefields", "next_activity_id,last_activity_id,open_deals_count,related_open_deals_count,closed_deals_count,related_closed_deals_count,participant_open_deals_count,participant_closed_deals_count,email_messages_count,activities_count,done_activities_count,undone_activities_count,files_count,notes_count,followers_count,won_deals_count,related_won_deals_count,lost_deals_count,related_lost_deals_count,last_incoming_mail_time,last_outgoing_mail_time",
            "other:isInsertable", "true",
            "other:isUpdateable", "true",
            "other:isDeletable", "true",
        });
        // The phone counterpart of PersonsEmails, with the same select paths, cursor pagination
        // and isChildTable flag.
        defs.add(new String[]{
            "VIEW",
            "title", "PersonsPhone",
            "other:schema", "PipedriveV2",
            "desc", "Returns all phone numbers associated with persons, including the label, value, and whether each number is the primary contact number.",
            "other:relativexpath", "/json/data/phones/;/json/data/",
            "other:select", "persons;persons/{PersonId}",
            "other:iscursorpagination", "true",
            "other:isChildTable", "true",
            "other:isInsertable", "false",
            "other:isUpdateable", "false",
            "other:isDeletable", "false",
        });
        // Shadows the Pipedrive Pipelines row for V2 lookups. It keeps the list and {id} select
        // paths and uses the json;/json/data/ relativexpath.
        defs.add(new String[]{
            "TABLE",
            "title", "Pipelines",
            "other:schema", "PipedriveV2",
            "desc", "Returns all pipelines, including configuration, ordering, and deal probability settings.",
            "other:relativexpath", "json;/json/data/",
            "other:select", "pipelines;pipelines/{id}",
            "other:insert", "pipelines",
            "other:update", "pipelines/{id}",
            "other:delete", "pipelines/{id}",
            "other:iscursorpagination", "true",
            "other:isInsertable", "true",
            "other:isUpdateable", "true",
            "other:isDeletable", "true",
        });
        // The first relativexpath part is data, where the other two-part V2 paths start with json.
        // It is the only V2 Internal row without includefields.
        defs.add(new String[]{
            "TABLE",
            "title", "ProductsInternal",
            "other:schema", "PipedriveV2",
            "other:supportscustomfields", "true", "customFieldsEntity", "productFields",
            "desc", "Get all products.",
            "other:relativexpath", "data;/json/data/",
            "other:select", "products",
            "other:insert", "products",
            "other:update", "products/{id}",
            "other:delete", "products/{id}",
            "other:iscursorpagination", "true",
            "other:isinternal", "true",
            "other:isInsertable", "true",
            "other:isUpdateable", "true",
            "other:isDeletable", "true",
        });
        // Exists only in the V2 builder, so a Pipedrive-schema lookup of ProductVariations returns
        // null. Its placeholder is {productid} in lowercase.
        defs.add(new String[]{
            "TABLE",
            "title", "ProductVariations",
            "other:schema", "PipedriveV2",
            "desc", "Returns all variations for a given product, including variant names and their associated pricing data.",
            "other:relativexpath", "/json/data/",
            "other:select", "products/{productid}/variations",
            "other:insert", "products/{productid}/variations",
            "other:update", "products/{productid}/variations/{id}",
            "other:delete", "products/{productid}/variations/{id}",
            "other:iscursorpagination", "true",
            "other:isInsertable", "true",
            "other:isUpdateable", "true",
            "other:isDeletable", "true",
        });
        // Also exists only in the V2 builder: find("PipedriveV2", "Stages") returns it, while
        // find("Pipedrive", "Stages") returns null.
        defs.add(new String[]{
            "TABLE",
            "title", "Stages",
            "other:schema", "PipedriveV2",
            "desc", "Returns all pipeline stages, including configuration for deal probability, rotten deal detection, and stage ordering.",
            "other:relativexpath", "json;/json/data/",
            "other:select", "stages;stages/{id}",
            "other:insert", "stages",
            "other:update", "stages/{id}",
            "other:delete", "stages/{id}",
            "other:iscursorpagination", "true",
            "other:isInsertable", "true",
            "other:isUpdateable", "true",
            "other:isDeletable", "true",
        });
    }

	static {
		// Gathers both builders' rows into one temporary list, so a single loop can group them by
		// the schema each row declares.
		List<String[]> rows = new ArrayList<String[]>();
		// The Pipedrive rows go first, so each schema's list keeps the builders' own order, and
		// find's linear scan returns the first matching title.
		addPipedriveDefinitions(rows);
		addPipedriveV2Definitions(rows);
		// Each row is filed under the schema named in its own pairs, not under the builder that
		// added it.
		for (String[] row : rows) {
			// Reset for every row. If no other:schema pair is found, it stays null,
			// Hashtable.containsKey(null) throws NullPointerException, and the class fails to
			// initialize.
			String schema = null;
			// Visits key positions 1, 3, 5 and so on. For the Activities row these hold title,
			// other:schema, desc and so on. The bound i + 1 < row.length keeps every value read in
			// range. If a row named other:schema twice, the later value would win.
			for (int i = 1; i + 1 < row.length; i += 2)
				if (row[i].equals("other:schema"))
					schema = row[i + 1].toLowerCase();
			// Lowercasing turns Pipedrive into pipedrive and PipedriveV2 into pipedrivev2, the
			// keys find builds. A list is created only the first time a schema appears.
			if (!tableDefinitions.containsKey(schema))
				tableDefinitions.put(schema, new ArrayList<String[]>());
			// Appends the row itself, not a copy, so find hands out these same arrays.
			tableDefinitions.get(schema).add(row);
		}
	}

	/**
	 * The definition of a table: the row titled table, else table + "Internal"; PipedriveV2 falls back to the Pipedrive rows.
	 */
	static String[] find(String schema, String table) {
		// Searches schemas, then names, then rows, and returns the first hit. Example:
		// find("PipedriveV2", "Deals") finds no Deals title in pipedrivev2, then matches
		// DealsInternal there and returns the V2 row without looking at pipedrive.
		// find("PipedriveV2", "Notes") finds neither Notes nor NotesInternal in pipedrivev2 and
		// returns the Pipedrive Notes row. For any other schema it searches only that lowercased
		// name. getOrDefault yields an empty list for an unknown schema.
		for (String s : SettingsUtil.equalsIgnoreCase(schema, "PipedriveV2") ? new String[] { "pipedrivev2", "pipedrive" } : new String[] { schema.toLowerCase() })
			for (String name : new String[] { table, table + "Internal" })
				for (String[] row : tableDefinitions.getOrDefault(s, new ArrayList<String[]>()))
					if (row[2].equalsIgnoreCase(name))
						return row;
		// Reached when no schema list holds a row whose index-2 title matches table or table +
		// "Internal" ignoring case, including when the schema has no list at all.
		return null;
	}
}
