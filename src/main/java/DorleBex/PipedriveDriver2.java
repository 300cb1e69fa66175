/*
 * Adjusts the base driver's query pipeline for one data source. execute records the connection's
 * schema name, and createExecutor builds a PipedriveSelectQuery and keeps it. afterQuery copies
 * any column error from that executor. supportsPaging decides paging from the schema's table
 * configuration and the limit. getColumnFilterSupport reports which table/column pairs can be
 * filtered, and at what level. Both fields are per-instance state shared across these overrides,
 * so each holds whatever the most recent execute or createExecutor call left in it.
 */
package DorleBex;

public class PipedriveDriver2 extends BaseDriver {

    /**
     * Set by each execute from the connection properties. While it is null or empty,
     * supportsPaging returns false.
     */
    private String schemaName;
    /**
     * Executor from the latest createExecutor call. afterQuery reads its column error, so only the
     * most recently built query is checked.
     */
    private PipedriveSelectQuery schemaHandler;

    @Override
    protected BaseQuery createExecutor(QueryContext connection, SqlStatement query) {
        // Passes the driver's "Schema" property to the executor. getColumnFilterSupport tests the
        // same property against "Pipedrive".
        schemaHandler = new PipedriveSelectQuery(query, connection, getProperties().get("Schema"));
        return schemaHandler;
    }

    @Override
    public QueryResult execute(QueryRequest request) throws Exception {
        // Stored before delegating so supportsPaging, which reads this field, works with the
        // current request's schema.
        schemaName = request.getContext().getConnection().getProperties().getSchema();
        return super.execute(request);
    }

    @Override
    protected void afterQuery(SqlQuery statement) {
        // Only a non-null error overwrites columnError, so an earlier error stays when the latest
        // executor reports none.
        if (schemaHandler != null && schemaHandler.getColumnError() != null) {
            columnError = schemaHandler.getColumnError();
        }
    }

    @Override
    protected boolean supportsPaging(FilterNode limit) {
        try {
            // Paging is refused when no schema is known, or when the schema's table configuration
            // sets other:removepagingparams to true. If that property is absent, the fallback is
            // false, which keeps paging possible.
            if (SettingsUtil.isNullOrEmpty(schemaName) || SettingsUtil.toBoolean(ConfigParser.loadTable(configuration, schemaName, true).getProperty("other:removepagingparams"), false))
                return false;
            // Pages only for limits below 500. For example, LIMIT 100 gives true, while LIMIT 500
            // or LIMIT 1000 gives false.
            return limit.getValue().toInt(0) < 500;
        } catch (Exception e) {
            // Any failure, such as a null limit or a configuration load error, turns paging off
            // instead of propagating.
            return false;
        }
    }

    @Override
    protected Object getColumnFilterSupport(FilterParams params, TableReference tableRef, String columnName) throws QueryException {
        String tableName = tableRef.getName();
        // -1 stands for no packet size. Only the RestrictedIn branches replace it, with 100.
        int packetSize = -1;
        // Returned for any pair that no branch below matches.
        ColumnFilterSupport.Level supportLevel = ColumnFilterSupport.Level.None;
        // When the schema is "Pipedrive", only the rules inside this block apply, and the outer
        // else-if rules are never reached. For example, Activities.UserId gets Ultimate here but
        // Activities.Id gets None. With any other schema, only the four trailing rules are
        // checked.
        if (SettingsUtil.equalsIgnoreCase(getProperties().get("Schema"), "Pipedrive")) {
            if (SettingsUtil.equalsIgnoreCase(tableName, "PersonFollowers") && SettingsUtil.equalsIgnoreCase(columnName, "PersonId")) {
                // Follower rows can be filtered fully by their parent person.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if ((SettingsUtil.equalsIgnoreCase(tableName, "DealsFollowers") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsUpdates") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsUpdatesFrom") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsUpdatesBcc") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsUpdatesTo") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsUpdatesCc") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsUpdatesParticipants") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsUpdatesAttendees") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsUpdatesAttachments")) &&
                            SettingsUtil.equalsIgnoreCase(columnName, "DealId")) {
                // Each listed Deals child table gets full support on DealId only. Other columns of
                // these tables fall through to None.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if (SettingsUtil.equalsIgnoreCase(tableName, "DealsParticipants")
                    && SettingsUtil.equalsIgnoreCase(columnName, "ItemDealId")
            ) {
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if (SettingsUtil.equalsIgnoreCase(tableName, "DealsPermittedUsers") && SettingsUtil.equalsIgnoreCase(columnName, "id")
            ) {
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if ((SettingsUtil.equalsIgnoreCase(tableName, "PipelineDealsStageConversions") || SettingsUtil.equalsIgnoreCase(tableName, "PipelineDealsConversionRates")) && SettingsUtil.equalsIgnoreCase(columnName, "id")
            ) {
                // These two tables match here on id. On pipelineid they fail this test and reach
                // the next branch, which lists them again.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if ((SettingsUtil.equalsIgnoreCase(tableName, "PipeLineDealsMovements") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PipelineDealsStageConversions") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PipelineDealsConversionRates") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PipelineDealsMovementsAverageAgeInDaysByStages")) &&
                            SettingsUtil.equalsIgnoreCase(columnName, "pipelineid")) {
                // Movements and the average-age table get full support only through pipelineid.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if ((SettingsUtil.equalsIgnoreCase(tableName, "RolesAssignments") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "RolesSetting") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "RolesPipelinesVisibility")) &&
                            SettingsUtil.equalsIgnoreCase(columnName, "RoleId")) {
                // Role child tables are filterable by RoleId.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if ((SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsFollowers") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationRelationships") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsFiles") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsUpdates") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsUpdatesAttendees") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsUpdatesParticipants") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsFiles") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsMailMessages") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsMailMessagesFrom") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsMailMessagesTo") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsMailMessagesBcc") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsMailMessagesCc") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "OrganizationsPermittedUsers")) &&
                            SettingsUtil.equalsIgnoreCase(columnName, "OrgId")) {
                // Organization child tables are filterable by OrgId.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if (SettingsUtil.equalsIgnoreCase(tableName, "DealsFiles") && SettingsUtil.equalsIgnoreCase(columnName, "DealId")
            ) {
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if ((SettingsUtil.equalsIgnoreCase(tableName, "DealsMailMessages") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsMailMessagesFrom") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsMailMessagesTo") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsMailMessagesBcc") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsMailMessagesCc")) &&
                            SettingsUtil.equalsIgnoreCase(columnName, "DealId")
            ) {
                // The mail message tables of deals share the DealId rule.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if (SettingsUtil.equalsIgnoreCase(tableName, "OrganizationFields") && SettingsUtil.equalsIgnoreCase(columnName, "id")) {
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if ((SettingsUtil.equalsIgnoreCase(tableName, "PersonsPermittedUsers") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PersonsFiles") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PersonsUpdates") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PersonsUpdatesAttendees") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PersonsUpdatesParticipants") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PersonsMailMessages") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PersonsMailMessagesFrom") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PersonsMailMessagesTo") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PersonsMailMessagesBcc") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "PersonsMailMessagesCc")) &&
                            SettingsUtil.equalsIgnoreCase(columnName, "PersonId")) {
                // Person child tables are filterable by PersonId. PersonsProducts instead uses
                // DealPersonId, in the branch below.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if (SettingsUtil.equalsIgnoreCase(tableName, "PersonsProducts") && SettingsUtil.equalsIgnoreCase(columnName, "DealPersonId")
            ) {
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if ((SettingsUtil.equalsIgnoreCase(tableName, "ProductsDeals") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "ProductsDealsPersonEmail") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "ProductsDealsPersonphone") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "ProductsFiles") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "ProductsPrices") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "ProductsFollowers") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "ProductsPermittedUsers")) &&
                            SettingsUtil.equalsIgnoreCase(columnName, "ProductId")
            ) {
                // Product child tables are filterable by ProductId.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if ((SettingsUtil.equalsIgnoreCase(tableName, "DealsParticipantsPersonEmail") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsParticipantsPersonPhone") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsParticipantsEmail") ||
                    SettingsUtil.equalsIgnoreCase(tableName, "DealsParticipantsPhone")) &&
                            SettingsUtil.equalsIgnoreCase(columnName, "DealsParticipantsId")
            ) {
                // Email and phone detail tables of deal participants key on DealsParticipantsId.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if (SettingsUtil.equalsIgnoreCase(tableName, "Activities") && SettingsUtil.equalsIgnoreCase(columnName, "UserId")) {
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if (SettingsUtil.equalsIgnoreCase(tableName, "NoteComments") && SettingsUtil.equalsIgnoreCase(columnName, "NoteId")) {
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if (SettingsUtil.equalsIgnoreCase(tableName, "FindUsersByName") && SettingsUtil.equalsIgnoreCase(columnName, "Term")) {
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if (SettingsUtil.equalsIgnoreCase(tableName, "LeadPermittedUsers") && SettingsUtil.equalsIgnoreCase(columnName, "LeadId")) {
                // Each remaining single-table rule pairs one table with its one filterable column.
                supportLevel = ColumnFilterSupport.Level.Ultimate;
            } else if (SettingsUtil.equalsIgnoreCase(tableName, "DealsProducts") && SettingsUtil.equalsIgnoreCase(columnName, "DealId")
            ) {
                // This is the only pair in the Pipedrive block that gets RestrictedIn with packet
                // size 100. Other schemas reach the same result for it through the outer rule.
                supportLevel = ColumnFilterSupport.Level.RestrictedIn;
                packetSize = 100;
            }
        } else if ((SettingsUtil.equalsIgnoreCase(tableName, "Activities") ||
                SettingsUtil.equalsIgnoreCase(tableName, "Pipelines") ||
                SettingsUtil.equalsIgnoreCase(tableName, "Stages")) &&
                        SettingsUtil.equalsIgnoreCase(columnName, "Id")
        ) {
            // Outside the Pipedrive schema, these three tables get full support on Id.
            supportLevel = ColumnFilterSupport.Level.Ultimate;
        } else if (
                SettingsUtil.equalsIgnoreCase(tableName, "DealsProducts") && SettingsUtil.equalsIgnoreCase(columnName, "DealId") ||
                        (SettingsUtil.equalsIgnoreCase(tableName, "Organizations") ||
                                SettingsUtil.equalsIgnoreCase(tableName, "Deals") ||
                                SettingsUtil.equalsIgnoreCase(tableName, "DealsArchived") ||
                                SettingsUtil.equalsIgnoreCase(tableName, "Persons") ||
                                SettingsUtil.equalsIgnoreCase(tableName, "Products")) &&
                                SettingsUtil.equalsIgnoreCase(columnName, "Id")
        ) {
            // && binds tighter than ||, so this matches DealsProducts.DealId, or Id on any of the
            // five listed tables. Deals.Id, for example, gives RestrictedIn with packet size 100.
            supportLevel = ColumnFilterSupport.Level.RestrictedIn;
            packetSize = 100;
        } else if (
                SettingsUtil.equalsIgnoreCase(tableName, "DealsDiscounts") && SettingsUtil.equalsIgnoreCase(columnName, "DealId")) {
            // Unlike the Pipedrive block, these last two rules apply only to schemas other than
            // Pipedrive.
            supportLevel = ColumnFilterSupport.Level.Ultimate;
        } else if (
                SettingsUtil.equalsIgnoreCase(tableName, "ProductVariations") && SettingsUtil.equalsIgnoreCase(columnName, "ProductId")
        ) {
            supportLevel = ColumnFilterSupport.Level.Ultimate;
        }
        // A fresh object is built on every call. When the level is None, the packet size is still
        // -1.
        return new ColumnFilterSupport(supportLevel, packetSize);
    }
}
