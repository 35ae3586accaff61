/*
 * Builds Instruction objects for each kind of flow step and for services run outside a flow,
 * passing each constructor only what that kind has: the element, the invoked service name from
 * HandlerUtil, map paths, or service type, name and current path. It also supplies ename, which
 * turns token enum constants into IData key strings.
 */
package wm.bci.stats;

import com.wm.lang.flow.FlowElement;
import com.wm.lang.flow.FlowInvoke;
import com.wm.lang.flow.FlowMapCopy;
import com.wm.lang.flow.FlowMapDelete;
import com.wm.lang.flow.FlowMapForEach;
import com.wm.lang.flow.FlowMapInvoke;
import com.wm.lang.flow.FlowMapSet;
import com.wm.lang.flow.FlowSequence;
import com.wm.lang.flow.MapWmPathInfo;
import com.wm.lang.ns.NSService;

public class InstWrap {

  private HandlerUtil util = new HandlerUtil();

  // Flow State Object/Ghost
  public Instruction _prepFlowState(FlowElement node) {
    // Plain flow states carry only the element; all other arguments are null.
    return new Instruction(node, null, null, null, null);
  }

  public Instruction _prepFlowSequence(FlowSequence flowSequence) {
    Instruction instruction = _prepFlowState(flowSequence);
    // Sequences also record their form type.
    instruction.flowType = flowSequence.getFormType();
    return instruction;
  }

  // Map State / Action Object
  public Instruction _prepFlowMapDelete(FlowMapDelete flowmapdelete, MapWmPathInfo mapPath) {
    return new Instruction(flowmapdelete, null, null, null, mapPath);
  }

  public Instruction _prepFlowMapSet(FlowMapSet flowmapset, MapWmPathInfo mapPath) {
    return new Instruction(flowmapset, null, null, null, mapPath);
  }

  public Instruction _prepFlowMapCopy(FlowMapCopy flowmapcopy, MapWmPathInfo fromPath, MapWmPathInfo toPath) {
    return new Instruction(flowmapcopy, null, fromPath, toPath, null);
  }

  public Instruction _prepFlowMapForEach(FlowMapForEach flowmapforeach, MapWmPathInfo inarrayPathInfo, MapWmPathInfo outarrayPathInfo) {
    return new Instruction(flowmapforeach, null, flowmapforeach.getInarrayPathInfo(), flowmapforeach.getOutarrayPathInfo(), null);
  }

  // flow record with service
  public Instruction _prepFlowMapInvoke(FlowMapInvoke flowmapinvoke) {
    return new Instruction(flowmapinvoke, util.flowElementService(flowmapinvoke), null, null, null);
  }

  public Instruction _prepFlowInvoke(FlowInvoke flowinvoke) {
    return new Instruction(flowinvoke, util.flowElementService(flowinvoke), null, null, null);
  }

  /**
   * Accepts any element, but only FlowMapInvoke and FlowInvoke get a service name; others get
   * null.
   */
  public Instruction _prepFlowElementService(FlowElement flowElement) {
    return new Instruction(flowElement, util.flowElementService(flowElement), null, null, null);
  }

  public Instruction _prepNonFlowService(NSService nsService) {
    // Takes the service type and full namespace name from the service itself; this overload passes
    // no current path.
    return new Instruction(nsService, -4, nsService.getServiceType().toString(), nsService.getNSName().getFullName(), null, 0, null, null, null, null);
  }
  
  public Instruction _prepNonFlowService(NSService nsService, String currentPath) {
    return new Instruction(nsService, -4, nsService.getServiceType().toString(), nsService.getNSName().getFullName(), null, 0, currentPath, null, null, null);
  }

  /**
   * Uses name(), so the key is the constant's declared spelling whatever toString returns.
   */
  public static String ename(Enum<?> e) {
    return e.name();
  }
}
