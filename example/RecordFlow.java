/*
 * Builds a five-step flow service in memory and records a run of it as an ExecPathItem tree of
 * Instruction values made by InstWrap. It prints that tree, saves it to IData, reads the data into
 * a fresh tree and prints that too, so the two listings can be compared. Steps join the tree in
 * two ways. pushChild also places the child on the root's live stack, from which popChild later
 * removes it, while addChild only attaches the child.
 */
import com.wm.lang.flow.FlowElement;
import com.wm.lang.flow.FlowInvoke;
import com.wm.lang.flow.FlowMapCopy;
import com.wm.lang.flow.FlowMapInvoke;
import com.wm.lang.flow.FlowMapSet;
import com.wm.lang.flow.FlowSequence;
import com.wm.lang.flow.MapWmPathInfo;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSService;
import com.wm.lang.ns.NSServiceType;

import wm.bci.stats.ExecPathItem;
import wm.bci.stats.InstWrap;
import wm.bci.stats.Instruction;

/**
 * Records where a small flow service went, saves the tree to IData and rebuilds it.
 */
public class RecordFlow {

  public static void main(String[] args) {
    String ns = "demo.orders:placeOrder";
    FlowInvoke invoke = new FlowInvoke(2, ns, new NSName("pub.string:toUpper"));
    FlowMapCopy copy = new FlowMapCopy(4, ns);
    FlowMapSet set = new FlowMapSet(5, ns);
    FlowMapInvoke mapInvoke = new FlowMapInvoke(6, ns, new NSName("pub.math:addInts"));
    FlowElement map = new FlowElement(3, "MAP", ns, copy, set, mapInvoke);
    FlowSequence sequence = new FlowSequence(1, ns, "SEQUENCE", invoke, map);
    new FlowElement(0, "ROOT", ns, sequence); // the service's root step, parent of the sequence

    InstWrap wrap = new InstWrap();
    ExecPathItem<Instruction> root = new ExecPathItem<>(wrap._prepNonFlowService(new NSService(new NSName(ns), new NSServiceType("flow/default"))));
    // The invoke goes on the stack above the sequence. So the first popChild removes the invoke,
    // and the second one, after the map actions, removes the sequence.
    ExecPathItem<Instruction> sequenceItem = root.pushChild(wrap._prepFlowSequence(sequence), root, true);
    sequenceItem.pushChild(wrap._prepFlowInvoke(invoke), root, true);
    root.popChild();
    ExecPathItem<Instruction> mapItem = sequenceItem.addChild(wrap._prepFlowState(map));
    mapItem.addChild(wrap._prepFlowMapCopy(copy, new MapWmPathInfo("/order"), new MapWmPathInfo("/request")));
    mapItem.addChild(wrap._prepFlowMapSet(set, new MapWmPathInfo("/status")));
    mapItem.addChild(wrap._prepFlowMapInvoke(mapInvoke));
    root.popChild();

    System.out.println("Recorded:");
    print(root);

    // The element type is erased at run time, so the empty tree is given Instruction.class before
    // it reads the saved data.
    ExecPathItem<Instruction> rebuilt = new ExecPathItem<>();
    rebuilt.setTypeArgumentClass(Instruction.class);
    rebuilt.setIData(root.getIData());
    System.out.println("Rebuilt:");
    print(rebuilt);
  }

  private static void print(ExecPathItem<Instruction> tree) {
    for (ExecPathItem<Instruction> node : tree) {
      System.out.println(node.getPath(null) + " " + node.element);
    }
  }
}
