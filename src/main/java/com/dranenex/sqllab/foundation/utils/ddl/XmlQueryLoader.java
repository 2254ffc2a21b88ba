package com.dranenex.sqllab.foundation.utils.ddl;

import com.dranenex.sqllab.foundation.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Query loader for SQL mapper XML files.
 * <p>
 * A mapper file usually contains many dynamic substatements (if, choose,
 * where, foreach); this class can enumerate all possible SQL statements.
 * 
 */
public class XmlQueryLoader {

	private SAXReader xmlReader;
	private static Logger logger;
	private static XmlQueryLoader instance;

	static {
		// The log4j path is relative, so it resolves against the working directory. The logger is
		// assigned before the instance is built.
		PropertyConfigurator.configure("config/log4j.properties");
		logger = Logger.getLogger(XmlQueryLoader.class);
		instance = new XmlQueryLoader();
	} // END

	/**
	 * There is one shared instance, and every call uses the same SAXReader.
	 */
	public static XmlQueryLoader getInstance() {
		return instance;
	}

	/**
	 * Default constructor
	 */
	private XmlQueryLoader() {
		// DTD validation and external DTD or entity loading are off, so mapper files that declare
		// a DOCTYPE parse from the file alone.
		xmlReader = new SAXReader();
		xmlReader.setValidation(false);
		try {
			xmlReader.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);
			// do not resolve external entities
			xmlReader.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			xmlReader.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
		} catch (SAXException e) {
			// If a feature is not supported, the trace is printed and the reader keeps its default
			// for that feature.
			e.printStackTrace();
		}
	} // END

	/**
	 * load query file; return all queries in the file.
	 * 
	 * @param queryFile
	 * @return
	 * @throws Exception
	 */
	private Map<String, String> loadQueries(File queryFile) throws Exception {
		Document document = xmlReader.read(queryFile);
		Map<String, String> queries = new HashMap<String, String>();

		Element rootElement = document.getRootElement();
		// List of all statement children of the root
		// <select, insert, update, or delete>
		List<Element> statementTypes = new ArrayList<Element>();
		// Statements are collected by type (all selects, then inserts, updates and deletes), not
		// in document order.
		statementTypes.addAll(rootElement.elements("select"));
		statementTypes.addAll(rootElement.elements("insert"));
		statementTypes.addAll(rootElement.elements("update"));
		statementTypes.addAll(rootElement.elements("delete"));

		// Create a <sql> hash, in which key is segmentId and value is the sql node
		Map<String, Element> segmentMap = new HashMap<String, Element>();
		// iterate every <sql> node
		List<Element> sqlElements = rootElement.elements("sql");
		// Segments are resolved in document order. An include inside a <sql> can only find
		// segments declared above it; otherwise segmentMap.get returns null and clone() throws,
		// which aborts this file.
		for (Element sqlElement : sqlElements) {
			// resolve children include
			Element resolvedRoot = resolveIncludes(sqlElement, segmentMap);
			// put in hash map
			segmentMap.put(resolvedRoot.attributeValue("id"), resolvedRoot);
		}

		// This runs after every segment is registered, so statements may include any segment. The
		// elements are changed in place.
		for (Element statement : statementTypes) {
			resolveIncludes(statement, segmentMap);
		}

		// enumerate statements
		Map<String, List<String>> statements = new HashMap<String, List<String>>();
		// The map is keyed by statement id, so a repeated id across select/insert/update/delete
		// replaces the earlier entry.
		expandStatements(queries, statementTypes, statements);

		return queries;
	} // END

	/**
	 * Expands each statement into its SQL variants and adds them to queries.
	 * 
	 * @param queries
	 * @param statements
	 * @param statementMap
	 */
	private void expandStatements(Map<String, String> queries,
			List<Element> statements, Map<String, List<String>> statementMap) {

		// iterate statements
		for (Element statement : statements) {
			// get id and create a statement List
			String segmentId = statement.attributeValue("id");
			// Expansion starts from one empty variant. Text is appended to every variant, and
			// if/choose only add variants.
			List<String> queryList = new ArrayList<String>();
			queryList.add("");
			// set element segment id
			statementMap.put(segmentId, queryList);
			// expand the nodes to get sql statements
			expandNodes(statement, statementMap, segmentId);

			for (int i = 0; i < statementMap.get(segmentId).size(); i++) {
				String orgline = statementMap.get(segmentId).get(i);

				StringBuffer comment = new StringBuffer();
				comment.append("/**");
				comment.append(segmentId);
				comment.append("-");
				comment.append(i);
				comment.append("**/");
				comment.append("\n");

				// Both #{..} and ${..} placeholders become "?", for example "a = #{x} and b =
				// ${y}" becomes "a = ? and b = ?".
				String sql = orgline.replaceAll("#\\{[^\\}]+\\}", "?");
				sql = sql.replaceAll("\\$\\{[^\\}]+\\}", "?");
				// Remove "and" or "or", in any case, at the beginning of the where clause
				sql = sql.replaceAll("(?i)(where[\\s\\(]+)(and|or)\\b", "$1");

				// Keys are id-index, for example "findUser-0" and "findUser-1". Another file with
				// the same id overwrites them in the caller's map.
				queries.put(segmentId + '-' + i, comment.toString() + sql);

				// add comment
				logger.info(comment.toString() + sql);

			} // END

		} // END

	} // END

	/**
	 * Deep copy of a list through Java serialization. Returns an empty list
	 * if the copy fails.
	 * 
	 * @param list
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static <T> List<T> deepCopy(List<T> list) {
		// The list must be serializable. An empty, immutable list comes back on any failure, so
		// that branch adds no variants.
		try {
			// Write the object out to a byte array
			try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
					ObjectOutputStream out = new ObjectOutputStream(bos)) {
				out.writeObject(list);
				// Make an input stream from the byte array and read
				// a copy of the object back in.
				try (ByteArrayInputStream bis = new ByteArrayInputStream(
						bos.toByteArray());
						ObjectInputStream in = new ObjectInputStream(bis)) {
					return (List<T>) in.readObject();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Collections.emptyList();
	} // END

	/**
	 * resolve the "include" element
	 * 
	 * @param root
	 * @param segmentMap
	 * @return
	 */
	private Element resolveIncludes(Element root,
			Map<String, Element> segmentMap) {
		// Enumerate the direct child elements
		for (int i = 0; i < root.elements().size(); i++) {
			// The include keeps the cloned <sql> element as its child. expandNodes later walks
			// into it as a plain element, so its text is inlined. An unknown refid makes get
			// return null and clone() throw.
			Element child = root.elements().get(i);

			// find an include tag!
			if (child.getName().equalsIgnoreCase("include")) {
				// get the segment id: refId
				String refId = child.attributeValue("refid");

				// insert a copy of the referenced segment as the first child
				// of the include tag
				child.elements().add(0, (Element) segmentMap.get(refId).clone());
			} else {
				// resolve nested includes; an inserted segment had its own resolved when it
				// was registered
				resolveIncludes(child, segmentMap);
			}

		} // END

		return root;
	} // END

	/**
	 * expand select/insert/update/delete
	 * 
	 * @param segment
	 * @param statementMap
	 * @param segmentId
	 */
	private void expandNodes(Element segment,
			Map<String, List<String>> statementMap, String segmentId) {
		// get node count and enumerate
		for (int i = 0; i < segment.nodeCount(); i++) {
			// Nodes are visited in document order so that text and control elements are emitted in
			// sequence.
			Node childNode = segment.node(i);
			// text or CDATA tag
			if (childNode.getNodeType() == Node.TEXT_NODE
					|| childNode.getNodeType() == Node.CDATA_SECTION_NODE) {
				// Text is trimmed and then followed by one space, so fragments are joined by a
				// single space. Whitespace-only text is skipped.
				String sql = childNode.getText().trim();

				if (!sql.equals("")) {
					// This covers every variant built so far, because the text is part of all of
					// them.
					List<String> statements = statementMap.get(segmentId);

					for (int s = 0; s < statements.size(); s++) {
						statements.set(s,
								statements.get(s).concat(sql).concat(" "));
					}
				}

				// if IF node or CHOOSE node: iterate through the options
			} else if (childNode.getNodeType() == Node.ELEMENT_NODE
					&& ((Element) childNode).getName().equals("if")) {
				// deep copy if List
				List<String> statementList = deepCopy(statementMap
						.get(segmentId));

				// Put the copy in the statement map
				statementMap.put(segmentId + "-if", statementList);

				// recursively invoked with the new segment id
				expandNodes((Element) childNode, statementMap, segmentId
						+ "-if");

				// Append the copy to this node's statement...
				statementMap.get(segmentId).addAll(statementList);

			} else if (childNode.getNodeType() == Node.ELEMENT_NODE
					&& ((Element) childNode).getName().equals("choose")) {
				// Each when adds one copy of the current variants, and the originals stay as the
				// no-match case, so n variants with k whens give n*(k+1). Non-when children such
				// as otherwise are ignored.
				Element chooseNode = (Element) childNode;

				List<String> base = deepCopy(statementMap.get(segmentId));

				// generate a List for each item
				for (int c = 0; c < chooseNode.nodeCount(); c++) {
					Node whenNode = chooseNode.node(c);

					if (whenNode.getNodeType() == Node.ELEMENT_NODE
							&& whenNode.getName().equalsIgnoreCase("when")) {
						// deep copy it
						List<String> whenList = deepCopy(base);
						// store it
						statementMap.put(segmentId + "-chs-" + c, whenList);
						// Recursively expand contents.
						expandNodes((Element) whenNode, statementMap, segmentId
								+ "-chs-" + c);
						// residual work
						statementMap.get(segmentId).addAll(whenList);
					}
				} // END for each when
					// Other control logic (WHERE, FOREACH,...)
			} else if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				Element contentE = (Element) childNode;
				// add 'where'
				if (childNode.getName().equalsIgnoreCase("where")) {
					// "where " is emitted before the contents, and a variant the contents add
					// nothing to drops it again. A leading "and" or "or" from the first
					// condition is removed later in expandStatements.
					List<String> statementList = statementMap.get(segmentId);
					for (int s = 0; s < statementList.size(); s++) {
						statementList.set(s, statementList.get(s)
								.concat("where "));
					}
					// expand the contents of the where clause
					expandNodes((Element) childNode, statementMap, segmentId);
					for (int s = 0; s < statementList.size(); s++) {
						if (statementList.get(s).endsWith("where ")) {
							statementList.set(s, statementList.get(s).substring(0,
									statementList.get(s).length() - "where ".length()));
						}
					}
				} else if (childNode.getName().equalsIgnoreCase("foreach")) {
					// The body is expanded once, as a single iteration. The list is the live map
					// entry, so variants added by an if inside the body also receive the close
					// text.
					List<String> statementList = statementMap.get(segmentId);

					// foreach open
					if (contentE.attributeValue("open") != null) {
						for (int s = 0; s < statementList.size(); s++) {
							statementList
									.set(s,
											statementList.get(s).concat(
													contentE.attributeValue("open")));
						}
					}

					// recursion
					expandNodes((Element) childNode, statementMap, segmentId);

					// foreach close
					if (contentE.attributeValue("close") != null) {
						for (int s = 0; s < statementList.size(); s++) {
							statementList
									.set(s,
											statementList.get(s).concat(
													contentE.attributeValue("close")));
						}
					}

				} else {
					// Other elements (set, trim, include, the cloned sql) contribute only their
					// contents, and their attributes are not applied.
					expandNodes((Element) childNode, statementMap, segmentId);
				}

			}

		} // end for

	}

	/**
	 * load each file in the directory
	 * 
	 * @param directory
	 * @param queryFileDir
	 * @param queryMap
	 * @param writeToFile
	 */
	public final void loadDirectory(String directory, String queryFileDir,
			Map<String, String> queryMap, boolean writeToFile) {
		File fileDirectory = new File(directory);

		// Each recursive call has its own try, so one bad file is logged and its siblings still
		// load.
		try {
			if (fileDirectory.isDirectory()) {

				// process each file under the directory
				for (File file : fileDirectory.listFiles()) {
					loadDirectory((file.getPath()), queryFileDir, queryMap,
							writeToFile);
				}

			} else if (fileDirectory.isFile() && fileDirectory.canRead()) {
				// generate query for each file
				if (!fileDirectory.getName().toUpperCase().endsWith(".XML")) {
					// The extension check ignores case; every other file is skipped silently.
					return;
				}

				// MAP for the FILE
				Map<String, String> fileMap = loadQueries(fileDirectory);

				// write out the queries
				if (writeToFile) {

					Iterator<String> queryName = fileMap.keySet().iterator();

					while (queryName.hasNext()) {

						String key = queryName.next();

						// Each query goes to <queryFileDir>/<id>-<index>.sql.
						FileUtils
								.writeText(fileMap.get(key),
										queryFileDir.concat("/").concat(key)
												.concat(".sql"), false);

					}

				}// end if write to file

				// put the fileMap in query Map
				queryMap.putAll(fileMap);

			} // end if

		} catch (Exception e) {
			logger.error("Failed to load query files: the directory is "
					+ fileDirectory.getAbsolutePath(), e);
		}

	} // END

}
