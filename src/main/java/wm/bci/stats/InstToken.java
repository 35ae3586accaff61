package wm.bci.stats;

/**
 * The names serve as key strings. Renaming a constant stops data written under the old name from
 * matching.
 */
public enum InstToken {
  //Instruction Object/Ghost row
  SuperGhost,
  Ghost,
  
  //Instruction
  ID, 
  Type,
  displayText,
  
  //Instruction service
  packageName,
  isSystemPackage,
  packageVersion,
  NSName,
  serviceName,
  serviceType,
  
  nodeIndex, 
  currentPath,
  currentPathPrefix,
  mapPath,
  mapPathString,
  fromPath,
  fromPathString,
  toPath,
  toPathString,
  visitCount, 
  
  //Duration variables
  startTime, 
  endTime, 
  cumulativeDuration, 
  
  //Call tree related
  childCount,
  visitedChildCount,
  mockType
}
