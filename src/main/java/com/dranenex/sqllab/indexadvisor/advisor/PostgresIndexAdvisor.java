/*
 * Finds, for each named query, which indexes a PostgreSQL or openGauss plan uses and its estimated
 * cost, and drops indexes in that dialect. explainQueries first sets the session search_path from
 * the configured schemas, then runs a text EXPLAIN with costs for each query on the shared
 * connector, collects index names and cost upper bounds line by line, and returns one NamedGroup
 * per query keyed by its name. dropIndexes replaces the base form, which names the table, with
 * DROP INDEX IF EXISTS and the index name alone.
 */
package com.dranenex.sqllab.indexadvisor.advisor;

import com.dranenex.sqllab.foundation.constraint.Constraint;
import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;
import com.dranenex.sqllab.indexadvisor.group.NamedGroup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PostgresIndexAdvisor extends AbstractIndexAdvisor {

    //连接数据库
    public PostgresIndexAdvisor(ServerInfo serverInfo) throws SQLException {
        super(serverInfo);
    }

    /**
     * 将每个代表性的sql模板和被其利用的索引本身绑定为一个组
     */
    @Override
    public final Map<String, NamedGroup> explainQueries(Map<String, String> queries) {

        Map<String, NamedGroup> groups = new HashMap<>();

        // Other connector types return an empty map, so advise matches no index, though it still
        // creates and drops them.
        if (this.connector.getType().equalsIgnoreCase("opengauss") || this.connector.getType().equalsIgnoreCase("postgres")) {

            // The listed schemas, in order, become the search_path of this session, which the
            // explains below run in; without a list the path stays. A failure is logged.
            List<String> schemas = this.connector.getServerInfo().getSchemaList();
            if (!schemas.isEmpty()) {
                // The joined list goes to set_config as a bound parameter, and false makes the
                // setting last for the session rather than only the current transaction.
                try (PreparedStatement ps = this.connector.getConnection().prepareStatement("select set_config('search_path', ?, false)")) {
                    ps.setString(1, String.join(",", schemas));
                    ps.execute();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            // Case-insensitive; group 1 is the name after using, so Index Scan using orders_pkey
            // on orders yields ORDERS_PKEY, and Index Only Scan and Bitmap Index Scan lines match
            // as well.
            Pattern indexPattern = Pattern.compile("Index.+using (\\S+) on (\\S+)", Pattern.CASE_INSENSITIVE);
            // Unlike the MySQL pattern, no closing parenthesis is required after the rows count,
            // so a width field may follow.
            Pattern costPattern = Pattern.compile("\\(cost=(.+)\\s+rows=(\\d+)");

            Double totalCost = 0.0;
            for (String name : queries.keySet()) {

                String sql = "explain (format text,costs) " + queries.get(name);
                ResultSet rs;
                try {
                    rs = this.connector.executeQuery(sql);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // A query whose explain fails is skipped and gets no group.
                    continue;
                }

                Double groupCost = 0.0;

                try {
                    NamedGroup group = new NamedGroup(name, queries.get(name));

                    while (rs.next()) { //遍历query plan的各行
                        String content = rs.getString(1);
                        String[] lines = content.split("\n");
                        for (String line : lines) {
                            //用正则获取被使用的索引名
                            Matcher m = indexPattern.matcher(line);
                            if (m.find()) {
                                String indexName = m.group(1).trim().toUpperCase();
                                group.getMembers().add(indexName);
                            }

                            //cost体现在 (cost=59224.00..115335.00 rows=2122339 width=23)
                            Matcher costMatcher = costPattern.matcher(line);
                            if (costMatcher.find()) {

                                // For (cost=59224.00..115335.00 rows=2122339 width=23) group 1 is
                                // 59224.00..115335.00, and only 115335.00, the total cost, is
                                // added to groupCost.
                                String costPar = costMatcher.group(1).trim();

                                //cost可能为如下范围形式:
                                //(cost=7740.21..8182.84 rows=21810 width=60)
                                if(costPar.indexOf("..")!=-1){
                                    //合法的数字格式
                                    costPar = costPar.substring(costPar.indexOf("..")+2);//取..之后的上界
                                }

                                Double cost = Double.valueOf(costPar );
                                groupCost += cost;
                            }
                        }
                    }
                    // Costs are only logged; the returned map carries no cost.
                    totalCost += groupCost;

                    groups.put(name, group); // 记录group name 和对应的group
                    logger.info(name + " Cost: " + groupCost);
                    logger.info(name + " Indexes: " + group.getMembers().toString()); //某模板 并未用到索引 size=0

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            logger.info("Total Cost: " + totalCost);
        }

        return groups;
    }

    /**
     * Drop the indexes from the database after recommendation.
     *
     * @param indexes the indexes to drop
     * @return always true; failures are only logged.
     */
    @Override
    protected final boolean dropIndexes(List<Constraint> indexes) {
        for (Constraint index : indexes) {
            // With IF EXISTS an index that is already gone is not an error, and the bare name is
            // resolved through the session's search_path.
            String sql = "drop index if exists " + index.getName();
            try {
                this.connector.executeUpdate(sql);
            } catch (SQLException e) {
                logger.error("Error when execute drop index:" + index.getName(), e);
            }
        }
        return true;
    }


}
