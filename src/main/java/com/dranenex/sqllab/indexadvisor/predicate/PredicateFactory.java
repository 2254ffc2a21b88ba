/*
 * Provides static helpers that build condition tree nodes through one shared DefaultDbmsDialect
 * and fill in their operands. A null operand is logged as an error, but the node is still built
 * and returned with the null in place. The exception is and, which treats a null side as absent.
 */
package com.dranenex.sqllab.indexadvisor.predicate;

import com.dranenex.sqllab.foundation.ast.Condition;
import com.dranenex.sqllab.foundation.ast.Expression;
import com.dranenex.sqllab.foundation.sql.DbmsDialect;
import com.dranenex.sqllab.foundation.sql.CompoundPredicate;
import com.dranenex.sqllab.foundation.ast.LogicalOperator;
import com.dranenex.sqllab.foundation.sql.dialect.DefaultDbmsDialect;
import com.dranenex.sqllab.foundation.ast.ComparisonPredicate;
import com.dranenex.sqllab.foundation.ast.BetweenPredicate;
import com.dranenex.sqllab.foundation.ast.ComparisonOperator;
import com.dranenex.sqllab.foundation.sql.IsNullPredicate;
import com.dranenex.sqllab.foundation.sql.TernaryPredicate;

import org.apache.log4j.Logger;

public class PredicateFactory {
    private static Logger logger = Logger.getLogger(PredicateFactory.class);
    /**
     * Every node type built here is obtained from this single dialect instance.
     */
    private static DbmsDialect factory = new DefaultDbmsDialect();

    public static Condition and(Condition left, Condition right) {
        // A null side yields the other predicate unchanged; two nulls yield null. Otherwise the
        // result is left AND right, with left as the left predicate.
        if (left == null)
            return right;
        else if (right == null)
            return left;
        // Operands keep their argument order, so and(and(a, b), c) builds a left-deep tree (a AND
        // b) AND c.
        CompoundPredicate predicate = factory.createCompoundPredicate();
        predicate.setOperator(LogicalOperator.AND);
        predicate.setLeft(left);
        predicate.setRight(right);
        return predicate;
    }

    public static Condition between(Expression expression,
            Expression lowerBound, Expression upperBound) {
        BetweenPredicate predicate = factory.createBetweenPredicate();
        // The null check only logs; execution continues and the null operand is set on the
        // predicate.
        if (expression == null || lowerBound == null || upperBound == null) {
            logger.error(String.format("argument is null in fuction 'createPredicateBetween'"));
        }
        predicate.setValue(expression);
        predicate.setLower(lowerBound);
        predicate.setUpper(upperBound);
        return predicate;
    }

    public static Condition isNull(Expression expression) {
        IsNullPredicate predicate = factory.createIsNullPredicate();
        if (expression == null ) {
            logger.error(String.format("argument is null in fuction 'createPredicateIsNULL'"));
        }
        predicate.setValue(expression);
        return predicate;
    }

    public static Condition compare(Expression left,
            Expression right, ComparisonOperator operator) {
        // The operator is not checked, so a null operator is stored as given; only the two
        // operands are logged when null.
        ComparisonPredicate predicate = factory.createComparisonPredicate();
        if (left == null || right == null) {
            logger.error(String.format("argument is null in fuction 'createPredicateBasic'"));
        }
        predicate.setOperator(operator);
        predicate.setLeftExpression(left);
        predicate.setRightExpression(right);
        return predicate;
    }

    public static Condition like(Expression expression, Expression pattern, Expression escape) {
        TernaryPredicate predicate = factory.createTernaryPredicate();
        // escape is optional: a null escape is set without any log, while a null value or pattern
        // is logged and still set.
        if (expression == null || pattern == null) {
            logger.error(String.format("argument is null in fuction 'createPredicateBasic'"));
        }
        predicate.setValue(expression);
        predicate.setPattern(pattern);
        predicate.setEscape(escape);
        return predicate;
    }

    public static Condition equal(Expression left,
            Expression right) {
        ComparisonPredicate predicate = factory.createComparisonPredicate();
        if (left == null || right == null) {
            logger.error(String.format("argument is null in fuction 'createEqualPredicateBasic'"));
        }
        // The same as compare with the operator fixed to EQUAL.
        predicate.setOperator(ComparisonOperator.EQUAL);
        predicate.setLeftExpression(left);
        predicate.setRightExpression(right);
        return predicate;
    }
}
