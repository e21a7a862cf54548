/*
 * Package-private contract through which a DAO exposes its LiveData query view via live().
 */
package ch.root.perigonmobile.dao;

interface BaseDao<LiveDaoType> {
    LiveDaoType live();
}
