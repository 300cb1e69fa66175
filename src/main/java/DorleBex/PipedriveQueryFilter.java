/*
 * Builds the parent-table joins that let a child table be queried when the filter does not already
 * name its parent key. prepare takes an optional row limit from the query expression and then
 * hands off to the base class. buildJoins later turns that limit into LIMIT text and, by table
 * name, returns at most one JoinClause linking the child's key column to the parent's id. An empty
 * list means no join is added.
 */
package DorleBex;

import java.util.ArrayList;

public class PipedriveQueryFilter extends PipedriveQueryBase {
  /**
   * Row limit from the last prepared expression that carried a value; it is -1 until then, and any
   * value of zero or below makes buildJoins pass no LIMIT text.
   */
  private int limit = -1;
  public PipedriveQueryFilter(QueryContext api, TableMeta tableInfo) {
    super(api, tableInfo);
  }

  @Override
  public void prepare(QueryExpression expr, ResultCallback exprResCallback) throws QueryException {
    // A null expression value leaves limit unchanged, so a limit set by an earlier prepare on the
    // same instance is kept.
    if (expr.getValue() != null)
    {
      limit = expr.getIntValue();
    }

    super.prepare(expr, exprResCallback);
  }

  @Override
  public ArrayList<JoinClause> buildJoins(String table) throws QueryException {



    // Only a positive limit produces text: a limit of 25 gives "LIMIT 25", while the default -1 or
    // 0 gives an empty string. Only the branches that pass lim as the fourth JoinClause argument
    // use it.
    String lim = "";
    if (limit>0){
        lim = "LIMIT "+limit;
    }

    // Every branch adds at most one JoinClause, so the returned list is either empty or holds a
    // single join.
    ArrayList<JoinClause> joins = new ArrayList<>();

    // The full table mapping applies only when the connection is named Pipedrive, compared without
    // regard to case; any other name falls to the shorter list in the else branch.
    if (SettingsUtil.equalsIgnoreCase(connection.getName(), "Pipedrive")) {
      if (SettingsUtil.equalsIgnoreCase(table, "Activities")) {
        // Activities never gets a parent join. With no criteria at all it gets a clause with empty
        // columns carrying only the WHERE UserId = 0 filter, and any criteria leave the list
        // empty.
        if (criteria.count()==0) {
          joins.add(new JoinClause("", "", "", "WHERE UserId = 0"));
        }
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "LeadPermittedUsers")) {
        // Each child table follows the same rule: when the criteria already constrain the child's
        // key column, no join is added and the empty list is returned; otherwise that key is
        // joined to the parent table's id column.
        if (!criteria.contains("LeadId"))joins.add(new JoinClause("LeadId", "Leads", "id"));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "PersonFollowers")) {
        if (!criteria.contains("PersonId")) joins.add(new JoinClause("PersonId", "Persons", "id",lim));
        return joins;

      } else if ( (SettingsUtil.equalsIgnoreCase(table, "DealsUpdatesFrom") ||
              SettingsUtil.equalsIgnoreCase(table, "DealsUpdatesBcc") ||
              SettingsUtil.equalsIgnoreCase(table, "DealsUpdatesTo") ||
              SettingsUtil.equalsIgnoreCase(table, "DealsUpdatesCc") ||
              SettingsUtil.equalsIgnoreCase(table, "DealsUpdatesParticipants") ||
              SettingsUtil.equalsIgnoreCase(table, "DealsUpdatesAttendees")||
              SettingsUtil.equalsIgnoreCase(table, "DealsUpdatesAttachments"))||
              SettingsUtil.equalsIgnoreCase(table, "DealsUpdates")) {
        // DealsUpdates is tested outside the inner parentheses, but all the terms are joined by
        // ||, so it matches exactly like the tables listed inside them.
        if (!criteria.contains("DealId")) joins.add(new JoinClause("DealId", "Deals", "id",lim));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "DealsPermittedUsers")) {
        if (!criteria.contains("id"))  joins.add(new JoinClause("id", "Deals", "id",lim));

        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "DealsFollowers")) {
        // Some parents are narrowed by a WHERE filter on a count column instead of a limit, so
        // only parent rows with followers, files, participants, products or mail messages are
        // joined; these branches ignore lim.
        if (!criteria.contains("DealId")) joins.add(new JoinClause("DealId", "Deals", "id", "WHERE FollowersCount > 0"));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "DealsFiles")) {
        if (!criteria.contains("DealId"))  joins.add(new JoinClause("DealId", "Deals", "id", "WHERE FilesCount > 0"));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "DealsParticipants")) {
        if (!criteria.contains("ItemDealId"))  joins.add(new JoinClause("ItemDealId", "Deals", "id", "WHERE ParticipantsCount > 0"));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "DealsProducts")) {
        if (!criteria.contains("DealId")) joins.add(new JoinClause("dealid", "Deals", "id", "WHERE ProductsCount > 0"));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "DealsDiscounts")) {
        // DealsDiscounts, and ProductVariations below, join with neither a limit nor a filter.
        if (!criteria.contains("DealId")) joins.add(new JoinClause("dealid", "Deals", "id"));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "ProductVariations")) {
        if (!criteria.contains("ProductId")) joins.add(new JoinClause("productid", "Products", "id"));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "DealsMailMessages") ||
              SettingsUtil.equalsIgnoreCase(table, "DealsMailMessagesFrom") ||
              SettingsUtil.equalsIgnoreCase(table, "DealsMailMessagesTo") ||
              SettingsUtil.equalsIgnoreCase(table, "DealsMailMessagesBcc") ||
              SettingsUtil.equalsIgnoreCase(table, "DealsMailMessagesCc")) {

        if (!criteria.contains("DealId")) joins.add(new JoinClause("DealId", "Deals", "id",
                "WHERE EmailMessagesCount > 0"));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "PipeLineDealsMovements") ||
              SettingsUtil.equalsIgnoreCase(table, "PipelineDealsConversionRates") ||
              SettingsUtil.equalsIgnoreCase(table, "PipelineDealsStageConversions") ||
              SettingsUtil.equalsIgnoreCase(table, "PipelineDealsMovementsAverageAgeInDaysByStages")) {
        // The four pipeline tables share one parent join on pipelineid, bounded by lim when a
        // positive limit was prepared.
        if (!criteria.contains("PipelineId"))joins.add(new JoinClause("pipelineid", "Pipelines", "id",lim));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "RolesAssignments")
              ||SettingsUtil.equalsIgnoreCase(table, "RolesSetting")
              ) {
        if (!criteria.contains("roleid")) joins.add(new JoinClause("roleid", "Roles", "id",lim));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "OrganizationsFollowers") ||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationRelationships") ||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationsFiles") ||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationsUpdates")||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationsUpdatesAttendees")||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationsUpdatesParticipants")||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationsMailMessages") ||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationsMailMessagesFrom") ||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationsMailMessagesTo") ||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationsMailMessagesBcc") ||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationsMailMessagesCc") ||
              SettingsUtil.equalsIgnoreCase(table, "OrganizationsPermittedUsers")){
        if (!criteria.contains("OrgId")) joins.add(new JoinClause("OrgId", "Organizations", "id",lim));
        return joins;
        } else if (SettingsUtil.equalsIgnoreCase(table, "PersonsPermittedUsers") ||
              SettingsUtil.equalsIgnoreCase(table, "PersonsFiles") ||
              SettingsUtil.equalsIgnoreCase(table, "PersonsUpdates") ||
              SettingsUtil.equalsIgnoreCase(table, "PersonsUpdatesAttendees") ||
              SettingsUtil.equalsIgnoreCase(table, "PersonsUpdatesParticipants") ||
              SettingsUtil.equalsIgnoreCase(table, "PersonsMailMessages") ||
              SettingsUtil.equalsIgnoreCase(table, "PersonsMailMessagesFrom") ||
              SettingsUtil.equalsIgnoreCase(table, "PersonsMailMessagesTo") ||
              SettingsUtil.equalsIgnoreCase(table, "PersonsMailMessagesBcc") ||
              SettingsUtil.equalsIgnoreCase(table, "PersonsMailMessagesCc")) {
        if (!criteria.contains("PersonId")) joins.add(new JoinClause("PersonId", "Persons", "id",lim));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "PersonsProducts")) {
        // PersonsProducts checks DealPersonId rather than PersonId and joins that column to
        // Persons.id.
        if (!criteria.contains("DealPersonId")) joins.add(new JoinClause("DealPersonId", "Persons", "id",lim));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "ProductsDeals")||
                SettingsUtil.equalsIgnoreCase(table, "ProductsDealsPersonEmail")||
                SettingsUtil.equalsIgnoreCase(table, "ProductsDealsPersonphone")||
              SettingsUtil.equalsIgnoreCase(table, "ProductsFiles")||
              SettingsUtil.equalsIgnoreCase(table, "ProductsPermittedUsers")||
              SettingsUtil.equalsIgnoreCase(table, "ProductsPrices")||
              SettingsUtil.equalsIgnoreCase(table, "ProductsFollowers")) {
        if (!criteria.contains("ProductId")) joins.add(new JoinClause("ProductId", "Products", "id",lim));
        return joins;
      } else if(
              SettingsUtil.equalsIgnoreCase(table, "DealsParticipantsEmail")||
              SettingsUtil.equalsIgnoreCase(table, "DealsParticipantsPhone")||
                      SettingsUtil.equalsIgnoreCase(table, "DealsParticipantsPersonEmail")||
                      SettingsUtil.equalsIgnoreCase(table, "DealsParticipantsPersonPhone")
              ){
        // This branch does not return directly; control falls through to the final return with the
        // same list.
        if(!criteria.contains("DealsParticipantsId"))  joins.add(new JoinClause("dealsparticipantsid", "DealsParticipants", "id",lim));
      }
    }else {
      // These tables get a parent join for every connection name
      if (SettingsUtil.equalsIgnoreCase(table, "DealsDiscounts")) {
        // For a connection not named Pipedrive, only these three tables get a parent join, built
        // the same way as in the Pipedrive branch; every other table returns an empty list.
        if (!criteria.contains("DealId")) joins.add(new JoinClause("dealid", "Deals", "id"));
        return joins;
      }else if (SettingsUtil.equalsIgnoreCase(table, "DealsProducts")) {
        if (!criteria.contains("DealId")) joins.add(new JoinClause("dealid", "Deals", "id", "WHERE ProductsCount > 0"));
        return joins;
      } else if (SettingsUtil.equalsIgnoreCase(table, "ProductVariations")) {
        if (!criteria.contains("ProductId")) joins.add(new JoinClause("productid", "Products", "id"));
        return joins;
      }
    }
    return joins;
  }
}
