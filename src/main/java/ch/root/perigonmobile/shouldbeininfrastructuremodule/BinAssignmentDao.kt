/*
 * Room DAO for reading assignments and the article table, which is mapped to Product. It looks up
 * single rows by id, inserts products and lists filtered products.
 */
package ch.root.perigonmobile.shouldbeininfrastructuremodule

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ch.root.perigonmobile.data.enumeration.BfsRelevance
import ch.root.perigonmobile.data.enumeration.ProductType
import ch.root.perigonmobile.db.entity.Assignment
import ch.root.perigonmobile.db.entity.Product
import ch.root.perigonmobile.domain.common.ProductId

import java.util.UUID

@Dao
abstract class BinAssignmentDao {
    // Unwraps the typed id for the Room query below
    suspend fun findProduct(productId: ProductId): Product? = findProduct(productId.value)

    /**
     * Returns null when no assignment has that id.
     */
    @Query("SELECT * FROM assignment WHERE id = :assignmentId")
    abstract suspend fun findAssignment(assignmentId: UUID): Assignment?

    @Query("SELECT * FROM article WHERE id = :articleId")
    protected abstract suspend fun findProduct(articleId: String): Product?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertProduct(product: Product)

    /**
     * Keeps articles whose billing_type differs from the given value, whose assistance type is in
     * the array and whose billable flag matches, sorted by short_text. Room expands the array into
     * the IN list, so an empty array matches no rows.
     */
    @Query("SELECT * FROM article WHERE billing_type != :bfsRelevance AND assistance_type_id IN (:types) AND billable = :billable ORDER BY short_text ASC")
    abstract suspend fun findProducts(
        bfsRelevance: BfsRelevance,
        types: Array<ProductType>,
        billable: Boolean,
    ): List<Product>
}
