package wm.bci.stats;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.lang.flow.FlowElement;
import com.wm.lang.flow.FlowPathInfo;
import com.wm.lang.flow.MapWmPathInfo;
import com.wm.util.coder.IDataCodable;

/**
 * This class represents IS instruction that can be used to represent all child types (inherited from FlowElement).
 * The child types includes invoke, label,branch, transition, retry, for ... etc.
 */
public class Instruction implements IDataCodable {

	/**
	 * Arbitrary data attached to this instruction.
	 */
	public Object data;

	/**
	 * ID is unique number within package for a flow service.
	 */
	public int ID;

	/**
	 * flowType contains the type of child (invoke, label, branch, transition, etc.)
	 */
	public String flowType;

	/**
	 * packageName contains the name of package where it is not system package.
	 */
	public String packageName;

	/**
	 * isSystemPackage contains the built-in system package flag  true or false.
	 * true means it is built_in system package. Otherwise, it is user created package.
	 */
	public String isSystemPackage;

	/**
	 * The package version contains the version number of a package.
	 */
	public String packageVersion;

	/**
	 * NSName contains namespace name of a flow service in a package. The namespace typically reflect its package  structure (i.e. folder structure)
	 */
	public String NSName;

	/**
	 * serviceName contains invoked service name in invoke child.
	 * <pre>
	 * For example,
	 * 1.  In "java.lang.Integer:intToStr" service, its serviceName is java.lang.Integer
	 * 2.  In "sum" service, its serviceName is sum.
	 * </pre>
	 */
	public String serviceName;

	/**
	 * serviceType  contains the invoked service type. The type includes Wm_flow (flow service), Wm_peer (peer servcie), Wm_java (java servcie ... etc.)
	 * via flow execution.
	 */
	public String serviceType;

	/**
	 *
	 * The unique currentPath is for activation run among the duplicate NSName to record the current running location of a NSName.
	 * When the flow service desn't have other flow service that it is invoking, the currentPath is simpliy NSName (flow service). Otherwise, it is
	 * running the invoking child hierarchy. For example,
	 *  "Pub.flow:debugLog:seq0:sub1", "Pub.flow:debugLog:seq1"
	 */
	public String currentPath;

	/**
	 * currentPathPrefix contains all key except the last path. example, it should be
	 * "Pub.flow:debugLog" for currentPath == "Pub.flow:debugLog:seq0:sub1"
	 */
	public String currentPathPrefix;

	/**
	 * mapPath is from flowElement.
	 */
	public MapWmPathInfo mapPath;

	/**
	 * mapPathString is MapWmPathInfo.getPathString();
	 */
	public String mapPathString;

	/**
	 * fromPath is from flowElement.
	 */
	public MapWmPathInfo fromPath;

	/**
	 * fromPathString is MapWmPathInfo.getPathString().
	 */
	public String fromPathString;

	/**
	 * toPath is from flowElement.
	 */
	public MapWmPathInfo toPath;

	/**
	 * toPathString is MapWmPathInfo.getPathString();
	 */
	public String toPathString;

	/**
	 * Record how many times the instruction is executed. WM server may visit a node statement more than once times if there is a loop-back could see
	 * in a for loop or a branch or sequence in a while do statement or timeout Nodes (because of retry).
	 */
	public int visitCount;

	/**
	 * Resulting decompile statement.
	 */
	public String displayText;

	/**
	 * Number of the child.
	 */
	public Long childCount;

	/**
	 * Number of the visited childs.
	 */
	public Long visitedChildCount;

	public String mockType;

	/**
	 * Two instructions with the same positive ID are equal no matter what their other fields hold.
	 * An ID of zero or less falls through to the field comparison.
	 */
	@Override
	public boolean equals(Object obj) {
		// Any exception counts as not equal. A null flowType or NSName on this side throws here
		// and so returns false.
		try {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Instruction other = (Instruction) obj;
			if (ID > 0 && ID == other.ID)
				return true;
			if (!flowType.equals(other.flowType))
				return false;
			if (!NSName.equals(other.NSName))
				return false;
			// These optional fields are compared only when set on this side. A null here matches
			// any value on the other instance.
			if (currentPath != null && !currentPath.equals(other.currentPath))
				return false;
			if (serviceName != null && !serviceName.equals(other.serviceName))
				return false;
			if (mapPathString != null && !mapPathString.equals(other.mapPathString))
				return false;
			if (fromPathString != null && !fromPathString.equals(other.fromPathString))
				return false;
			if (toPathString != null && !toPathString.equals(other.toPathString))
				return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public String toString() {
		return "ExecInstruction [ID=" + ID + ", flowType=" + flowType + ", packageName=" + packageName + ", NSName="
				+ NSName + ", serviceName=" + serviceName + ", serviceType=" + serviceType + ", currentPath="
				+ currentPath + ", currentPathPrefix=" + currentPathPrefix + ", mockType=" + mockType + "]";
	}

	public Instruction() {
	}



	/**
	 * Only the path strings are kept. The fromPath, toPath and mapPath objects stay null, unlike
	 * the setters, which store both.
	 */
	public Instruction(FlowElement node, String serviceName,
			MapWmPathInfo fromPath, MapWmPathInfo toPath, MapWmPathInfo mapPath) {
		this.ID = node.getID();
		this.flowType = node.getFlowType();
		this.NSName = node.getNSName();
		// The path is built from the current FlowPathInfo, so it reflects where execution stands
		// when the instruction is created.
		currentPath = FlowPathInfo.current().createPath(node);
		this.serviceName = serviceName;
		this.fromPathString = fromPath != null ? fromPath.getPathString() : null;
		this.toPathString = toPath != null ? toPath.getPathString() : null;
		this.mapPathString = mapPath != null ? mapPath.getPathString() : null;
	}

	/**
	 *
	 * @param data
	 * @param ID
	 * @param flowType
	 * @param NSName
	 * @param serviceNameOrJavaName
	 * @param executedServiceVisitCount
	 * @param currentPath
	 * @param fromPath
	 * @param toPath
	 * @param mapPath
	 */
	@Deprecated
	public Instruction(Object data, int ID, String flowType, String NSName, String serviceNameOrJavaName, int executedServiceVisitCount, 
			String currentPath, MapWmPathInfo fromPath, MapWmPathInfo toPath, MapWmPathInfo mapPath) {
		// The setters below fill both the path object and its string form. The visit count
		// argument is not stored.
		this.data = data;
		this.ID = ID;
		this.flowType = flowType;
		this.NSName = NSName;
		this.serviceName = serviceNameOrJavaName;
		this.currentPath = currentPath;
		setFromPath(fromPath);
		setToPath(toPath);
		setMapPath(mapPath);
		
	}




	/**
	 * An ID of -1 keeps equals from using the ID shortcut. NSName stays null, so a placeholder
	 * never equals another instance, even another placeholder.
	 */
	public static Instruction ghostPlaceHolder() {
		return new Instruction().setID(-1).setFlowType(InstToken.Ghost.name());
	}

	/*
	 * Record that this node has been executed once more.
	 */
	public void visited() {
		// The count is a plain int with no bound, and it is not synchronized.
		this.visitCount ++;
	}

	/**
	 * Reads the keys written by getIData, so both methods must use the same
	 * InstWrap.ename(InstToken) names. The data field and the path objects are not restored, only
	 * the path strings.
	 */
	@Override
	public void setIData(IData idata) {
		IDataCursor idc = idata.getCursor();
		try {
			// Integer.parseInt throws NumberFormatException if the value read is null or not numeric;
			// a boxed number, as getIData writes it, or a string both parse. The same holds for
			// visitCount. A child count that is missing reads back as null.
			this.setID(Integer.parseInt(String.valueOf(IDataUtil.get(idc,InstWrap.ename(InstToken.ID)))));
			this.setFlowType(IDataUtil.getString(idc,InstWrap.ename(InstToken.Type)));
			this.setNSName(IDataUtil.getString(idc,InstWrap.ename(InstToken.NSName)));
			this.setCurrentPath(IDataUtil.getString(idc,InstWrap.ename(InstToken.currentPath)));
			this.setCurrentPathPrefix(IDataUtil.getString(idc,InstWrap.ename(InstToken.currentPathPrefix)));
			this.setPackageName(IDataUtil.getString(idc,InstWrap.ename(InstToken.packageName)));
			this.setIsSystemPackage(IDataUtil.getString(idc,InstWrap.ename(InstToken.isSystemPackage)));
			this.setPackageVersion(IDataUtil.getString(idc,InstWrap.ename(InstToken.packageVersion)));
			this.setServiceName(IDataUtil.getString(idc,InstWrap.ename(InstToken.serviceName)));
			this.setServiceType(IDataUtil.getString(idc,InstWrap.ename(InstToken.serviceType)));
			this.setVisitCount(Integer.parseInt(String.valueOf(IDataUtil.get(idc,InstWrap.ename(InstToken.visitCount)))));
			this.setMapPathString(IDataUtil.getString(idc,InstWrap.ename(InstToken.mapPathString)));
			this.setToPathString(IDataUtil.getString(idc,InstWrap.ename(InstToken.toPathString)));
			this.setFromPathString(IDataUtil.getString(idc,InstWrap.ename(InstToken.fromPathString)));
			this.setDisplayText(IDataUtil.getString(idc,InstWrap.ename(InstToken.displayText)));
			Object count = IDataUtil.get(idc,InstWrap.ename(InstToken.childCount));
			this.setChildCount(count != null ? Long.valueOf(count.toString()) : null);
			count = IDataUtil.get(idc,InstWrap.ename(InstToken.visitedChildCount));
			this.setVisitedChildCount(count != null ? Long.valueOf(count.toString()) : null);
			this.setMockType(IDataUtil.getString(idc,InstWrap.ename(InstToken.mockType)));
		} finally {
			idc.destroy();
		}
	}

	@Override
	public IData getIData() {
		// Serializes everything except data and the MapWmPathInfo objects. ID and visitCount go in
		// as boxed numbers, and childCount and visitedChildCount may be null, which setIData reads
		// back as null.
		return IDataFactory.create(new Object[][] { 
			{InstWrap.ename(InstToken.ID),ID}
			,{InstWrap.ename(InstToken.Type),flowType}
			,{InstWrap.ename(InstToken.NSName),NSName}
			,{InstWrap.ename(InstToken.currentPath),currentPath}
			,{InstWrap.ename(InstToken.currentPathPrefix),currentPathPrefix}
			,{InstWrap.ename(InstToken.packageName),packageName}
			,{InstWrap.ename(InstToken.isSystemPackage),isSystemPackage}
			,{InstWrap.ename(InstToken.packageVersion),packageVersion}
			,{InstWrap.ename(InstToken.serviceName),serviceName}
			,{InstWrap.ename(InstToken.serviceType),serviceType}
			,{InstWrap.ename(InstToken.visitCount),visitCount}
			,{InstWrap.ename(InstToken.mapPathString),mapPathString}
			,{InstWrap.ename(InstToken.toPathString),toPathString}
			,{InstWrap.ename(InstToken.fromPathString),fromPathString}
			,{InstWrap.ename(InstToken.displayText),displayText}
			,{InstWrap.ename(InstToken.childCount),childCount} 
			,{InstWrap.ename(InstToken.visitedChildCount),visitedChildCount} 
			,{InstWrap.ename(InstToken.mockType),mockType} 
		});
	}

	/**
	 * These setters return this so calls can be chained, as ghostPlaceHolder does. The setters
	 * from setNSName onward return nothing.
	 */
	public Instruction setID(int ID){
		this.ID = ID;
		return this;
	}

	public Instruction setData(Object data){
		this.data = data;
		return this;
	}

	public Instruction setFlowType(String flowType){
		this.flowType = flowType;
		return this;
	}

	public Instruction setPackageName(String packageName){
		this.packageName = packageName;
		return this;
	}

	public Instruction setIsSystemPackage(String isSystemPackage){
		this.isSystemPackage = isSystemPackage;
		return this;
	}

	public Instruction setPackageVersion(String packageVersion){
		this.packageVersion = packageVersion;
		return this;
	}

	public void setNSName(String nSName) {
		this.NSName = nSName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setCurrentPath(String currentPath) {
		this.currentPath = currentPath;
	}

	public void setCurrentPathPrefix(String currentPathPrefix) {
		this.currentPathPrefix = currentPathPrefix;
	}

	/**
	 * Keeps mapPathString in step with the object, and a null path clears the string. setFromPath
	 * and setToPath follow the same rule.
	 */
	public void setMapPath(MapWmPathInfo mapPath) {
		this.mapPath = mapPath;
		this.mapPathString = mapPath != null ? mapPath.getPathString() : null;
	}

	/**
	 * Changes only the string. A previously set mapPath object is left as is and can disagree with
	 * it.
	 */
	public void setMapPathString(String mapPathString) {
		this.mapPathString = mapPathString;
	}

	public void setFromPath(MapWmPathInfo fromPath) {
		this.fromPath = fromPath;
		this.fromPathString= fromPath!=null? fromPath.getPathString() : null;
	}

	public void setFromPathString(String fromPathString) {
		this.fromPathString = fromPathString;
	}

	public void setToPath(MapWmPathInfo toPath) {
		this.toPath = toPath;
		this.toPathString = toPath != null ? toPath.getPathString() : null;
	}

	public void setToPathString(String toPathString) {
		this.toPathString = toPathString;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public void setChildCount(Long childCount) {
		this.childCount = childCount;
	}

	public void setVisitedChildCount(Long visitedChildCount) {
		this.visitedChildCount = visitedChildCount;
	}

	public void setMockType(String mockType) {
		this.mockType = mockType;
	}
}
