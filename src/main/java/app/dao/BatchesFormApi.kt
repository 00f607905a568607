package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.batches.BatchesFormBean

@Dao
interface BatchesFormApi {
    /**
     * Forms whose primary key already exists are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBatchForms(houseForms: List<BatchesFormBean>)

    /**
     * Deletes only this one form key of the batch; its other forms stay.
     */
    @Query("DELETE FROM BatchesFormBean WHERE enterpriseBatchId =:id and formKey=:value")
    suspend fun removeForm(id: String , value: String)
}
