/*
 * Fixes the JVM facade class name and gives the API Employee model a file-private alias.
 */
@file:JvmName("SelfPlanningRepositoryImplKt")

package ch.root.perigonmobile.infrastructure.selfplanning

private typealias ApiEmployee = ch.root.perigonmobile.infrastructure.selfplanning.api.Employee
