/*
 * Finds, for each named query, which indexes a MySQL plan uses and what it is estimated to cost.
 * explainQueries runs EXPLAIN FORMAT=TREE for each query through the shared connector, scans every
 * plan line with one regex for an index name and another for a cost, and returns one NamedGroup
 * per query under the same key, which advise in the base class matches against the indexes it
 * created.
 */
package com.dranenex.sqllab.indexadvisor.advisor;

import com.dranenex.sqllab.foundation.utils.connector.ServerInfo;
import com.dranenex.sqllab.indexadvisor.group.NamedGroup;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MySqlIndexAdvisor extends AbstractIndexAdvisor {

    public MySqlIndexAdvisor(ServerInfo serverInfo) throws SQLException {
        super(serverInfo);
    }


    @Override
    public final Map<String, NamedGroup> explainQueries(Map<String, String> queries) {

        Map<String, NamedGroup> groups = new HashMap<>();

        // Any connector type other than mysql skips all work and returns an empty map, so advise
        // finds no index in use.
        if (this.connector.getType().equalsIgnoreCase("mysql")) {
            try {
                String db = "use "+this.connector.getServerInfo().getDatabase();
                // Selects the configured database first so that unqualified table names in the
                // queries resolve against it.
                this.connector.executeQuery(db);

                // Group 3 is the index name: in the tree line index_scan on customer using
                // ClientIdIndex (cost=0.35 rows=1) it captures ClientIdIndex, stored as
                // CLIENTIDINDEX, and advise compares names ignoring case.
                Pattern indexPattern = Pattern.compile("(i|I)ndex.+on (.+?)using (\\S+)");
                // A closing parenthesis must follow the rows count directly, so on the line above
                // group 1 is 0.35.
                Pattern costPattern = Pattern.compile("\\(cost=(.+)\\s+rows=(\\d+)\\)");

                //for explain format=tree select ...
                //index_scan on customer using ClientIdIndex (cost=0.35 rows=1)

                Double totalCost = 0.0;
                for (String key : queries.keySet()) {

                    String sql = "explain format=tree " + queries.get(key);

                    try {
                        ResultSet rs = this.connector.executeQuery(sql);

                        NamedGroup group = new NamedGroup(key, queries.get(key));

                        Double groupCost = 0.0;

                        while (rs.next()) {
                            String content = rs.getString(1); //explain输出字段等于1
                            // The tree format puts the whole plan in the first column of a row,
                            // one operation per line.
                            String[] lines = content.split("\n"); //按行做

                            for (String line : lines) { //每行用regex解析
                                Matcher matcher = indexPattern.matcher(line); //这个line是explain结果的某行
                                if (matcher.find()) {
                                    String indexName = matcher.group(3).trim().toUpperCase();
                                    group.getMembers().add(indexName);
                                }

                                Matcher costMatcher = costPattern.matcher(line);
                                if (costMatcher.find()) {
                                    String costPar = costMatcher.group(1).trim();

                                    //cost可能为如下范围形式:
                                    //(cost=7740.21..8182.84 rows=21810 width=60)
                                    if(costPar.indexOf("..")!=-1){
                                        //合法的数字格式
                                        costPar = costPar.substring(costPar.indexOf("..")+2);//取..之后的上界
                                    }

                                    // For a range such as 7740.21..8182.84 only the upper bound
                                    // 8182.84 is parsed, so groupCost is the sum of the upper
                                    // bounds over all plan lines.
                                    Double cost = Double.valueOf( costPar);
                                    groupCost += cost;
                                }

                            }
                        }

                        totalCost += groupCost;

                        // A group is stored only when its explain succeeds; a query whose explain
                        // throws is left out of the map.
                        groups.put(key, group);

                        logger.info(key + " Cost: " + groupCost);
                        logger.info(key + " Indexes: " + group.getMembers().toString());

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                logger.info("Total Cost: " + totalCost);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return groups;
    }
}
