package com.dranenex.sqllab.foundation.sql.visitor;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * Visitor contract for the SQL parse tree, with one visit overload per context class nested in
 * SqlParser. Every overload is abstract, so each implementer must supply all of them.
 * BaseSqlVisitor supplies them by visiting children, and extending it avoids writing each one.
 * Because this interface extends ParseTreeVisitor, implementers also owe visit(ParseTree),
 * visitChildren, visitTerminal and visitErrorNode.
 */
public interface SqlVisitor<T> extends ParseTreeVisitor<T> {

    /**
     * All overloads share the name visit and differ only in parameter type, so the one called is
     * fixed at compile time by the argument's static type. Two overloads cannot take the same
     * context class. A new context class needs a new overload here and its implementation in
     * BaseSqlVisitor.
     */
    T visit(SqlParser.ag ctx);

    T visit(SqlParser.br ctx);

    T visit(SqlParser.af ctx);

    T visit(SqlParser.bn ctx);

    T visit(SqlParser.do_ ctx);

    T visit(SqlParser.fn ctx);

    T visit(SqlParser.bo ctx);

    T visit(SqlParser.fo ctx);

    T visit(SqlParser.c ctx);

    T visit(SqlParser.ci ctx);

    T visit(SqlParser.ei ctx);

    T visit(SqlParser.cm ctx);

    T visit(SqlParser.ek ctx);

    T visit(SqlParser.cn ctx);

    T visit(SqlParser.eh ctx);

    T visit(SqlParser.dd ctx);

    T visit(SqlParser.fl ctx);

    T visit(SqlParser.fk ctx);

    T visit(SqlParser.fv ctx);

    T visit(SqlParser.fu ctx);

    T visit(SqlParser.cq ctx);

    T visit(SqlParser.t ctx);

    T visit(SqlParser.cz ctx);

    T visit(SqlParser.da ctx);

    T visit(SqlParser.fb ctx);

    T visit(SqlParser.ex ctx);

    T visit(SqlParser.fa ctx);

    T visit(SqlParser.d ctx);

    T visit(SqlParser.eu ctx);

    T visit(SqlParser.bk ctx);

    T visit(SqlParser.bl ctx);

    T visit(SqlParser.bm ctx);

    T visit(SqlParser.ep ctx);

    T visit(SqlParser.db ctx);

    T visit(SqlParser.cr ctx);

    T visit(SqlParser.dj ctx);

    T visit(SqlParser.dk ctx);

    T visit(SqlParser.dl ctx);

    T visit(SqlParser.dm ctx);

    T visit(SqlParser.fj ctx);

    T visit(SqlParser.fm ctx);

    T visit(SqlParser.fc ctx);

    T visit(SqlParser.ec ctx);

    T visit(SqlParser.dt ctx);

    T visit(SqlParser.ed ctx);

    T visit(SqlParser.dr ctx);

    T visit(SqlParser.dw ctx);

    T visit(SqlParser.du ctx);

    T visit(SqlParser.ea ctx);

    T visit(SqlParser.dx ctx);

    T visit(SqlParser.dz ctx);

    T visit(SqlParser.dv ctx);

    T visit(SqlParser.eb ctx);

    T visit(SqlParser.av ctx);

    T visit(SqlParser.fr ctx);

    T visit(SqlParser.bf ctx);

    T visit(SqlParser.bh ctx);

    T visit(SqlParser.bg ctx);

    T visit(SqlParser.ch ctx);

    T visit(SqlParser.cg ctx);

    T visit(SqlParser.ay ctx);

    T visit(SqlParser.ew ctx);

    T visit(SqlParser.aw ctx);

    T visit(SqlParser.co ctx);

    T visit(SqlParser.q ctx);

    T visit(SqlParser.s ctx);

    T visit(SqlParser.ai ctx);

    T visit(SqlParser.ff ctx);

    T visit(SqlParser.eg ctx);

    T visit(SqlParser.ah ctx);

    T visit(SqlParser.ad ctx);

    T visit(SqlParser.er ctx);

    T visit(SqlParser.j ctx);

    T visit(SqlParser.bi ctx);

    T visit(SqlParser.cy ctx);

    T visit(SqlParser.w ctx);

    T visit(SqlParser.y ctx);

    T visit(SqlParser.bz ctx);

    T visit(SqlParser.ca ctx);

    T visit(SqlParser.fg ctx);

    T visit(SqlParser.an ctx);

    T visit(SqlParser.ao ctx);

    T visit(SqlParser.ae ctx);

    T visit(SqlParser.z ctx);

    T visit(SqlParser.am ctx);

    T visit(SqlParser.em ctx);

    T visit(SqlParser.a ctx);

    T visit(SqlParser.cv ctx);

    T visit(SqlParser.dp ctx);

    T visit(SqlParser.fe ctx);

    T visit(SqlParser.df ctx);

    T visit(SqlParser.ef ctx);

    T visit(SqlParser.ab ctx);

    T visit(SqlParser.fp ctx);

    T visit(SqlParser.k ctx);

    T visit(SqlParser.n ctx);

    T visit(SqlParser.o ctx);

    T visit(SqlParser.dh ctx);

    T visit(SqlParser.ev ctx);

    T visit(SqlParser.fd ctx);

    T visit(SqlParser.fq ctx);

    T visit(SqlParser.ap ctx);

    T visit(SqlParser.be ctx);

    T visit(SqlParser.bx ctx);

    T visit(SqlParser.m ctx);

    T visit(SqlParser.l ctx);

    T visit(SqlParser.cc ctx);

    T visit(SqlParser.cd ctx);

    T visit(SqlParser.cb ctx);

    T visit(SqlParser.b_2 ctx);

    T visit(SqlParser.cw ctx);

    T visit(SqlParser.dc ctx);

    T visit(SqlParser.ft ctx);

    T visit(SqlParser.fs ctx);

    T visit(SqlParser.ar ctx);

    T visit(SqlParser.au ctx);

    T visit(SqlParser.as ctx);

    T visit(SqlParser.aq ctx);

    T visit(SqlParser.at ctx);

    T visit(SqlParser.de ctx);

    T visit(SqlParser.dq ctx);

    T visit(SqlParser.dg ctx);

    T visit(SqlParser.ba ctx);

    T visit(SqlParser.az ctx);

    T visit(SqlParser.ej ctx);

    T visit(SqlParser.el ctx);

    T visit(SqlParser.bj ctx);

    T visit(SqlParser.ct ctx);

    T visit(SqlParser.e ctx);

    T visit(SqlParser.bs ctx);

    T visit(SqlParser.u ctx);

    T visit(SqlParser.cf ctx);

    T visit(SqlParser.es ctx);

    T visit(SqlParser.bv ctx);

    T visit(SqlParser.aj ctx);

    T visit(SqlParser.f ctx);

    T visit(SqlParser.cx ctx);

    T visit(SqlParser.dn ctx);

    T visit(SqlParser.fh ctx);

    T visit(SqlParser.r ctx);

    T visit(SqlParser.cp ctx);

    T visit(SqlParser.cs ctx);

    T visit(SqlParser.cu ctx);

    T visit(SqlParser.ck ctx);

    T visit(SqlParser.bp ctx);

    T visit(SqlParser.bu ctx);

    T visit(SqlParser.et ctx);

    T visit(SqlParser.x ctx);

    T visit(SqlParser.bc ctx);

    T visit(SqlParser.g ctx);

    T visit(SqlParser.ax ctx);

    T visit(SqlParser.h ctx);

    T visit(SqlParser.eq ctx);

    T visit(SqlParser.ac ctx);

    T visit(SqlParser.fi ctx);

    T visit(SqlParser.v ctx);

    T visit(SqlParser.cj ctx);

    T visit(SqlParser.i ctx);

    T visit(SqlParser.cl ctx);

    T visit(SqlParser.bw ctx);

    T visit(SqlParser.eo ctx);

    T visit(SqlParser.p ctx);

    T visit(SqlParser.bq ctx);

    T visit(SqlParser.aa ctx);

    T visit(SqlParser.by ctx);

    T visit(SqlParser.bd ctx);
}
