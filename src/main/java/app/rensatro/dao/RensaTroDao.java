package app.rensatro.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import app.rensatro.data.db.entity.RensaTro;

import java.util.List;

/**
 * Reads return LiveData that re-run after any write to the RensaTro table; insert and delete
 * block the caller.
 */
@Dao
public interface RensaTroDao {

    @Query("SELECT * from RensaTro")
    LiveData<List<RensaTro>> getAll();

    @Query("SELECT * from RensaTro WHERE id = :id LIMIT 1")
    LiveData<RensaTro> getById(int id);

    @Insert
    public void insert(RensaTro rensaTro);

    @Delete
    public void delete(RensaTro rensaTro);

}
