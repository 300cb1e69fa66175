/*
 * Builds a derived table from a name, alias and subquery through the nested Builder. The Builder's
 * setters may run in any order before build().
 */
package DorleBex;

/** A derived table built in code: (SELECT ...) AS [alias]. */
public class Query extends TableReference {
    Query(String name, String alias, SqlSelect subquery) {
        // Only the name, alias and subquery positions are filled; every other TableReference
        // argument is null.
        super(null, null, name, alias, null, null, subquery, null);
    }

    public static class Builder {
        private String name;
        private String alias;
        private SqlSelect subquery;

        public Builder(String name) {
            this.name = name;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setSubquery(SqlSelect subquery) {
            this.subquery = subquery;
        }

        public Query build() {
            // An alias or subquery that was never set stays null in the built Query.
            return new Query(name, alias, subquery);
        }
    }
}
